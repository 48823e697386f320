/*
 * Defines the callback a swipe menu list uses to fill each SwipeMenu.
 */
package com.xy.manage.annex.view.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
