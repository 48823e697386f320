/*
 * Immutable event value carrying a page id and a type within that page; both are set once in the
 * constructor and only read afterwards.
 */
package com.xy.manage.event;

/**
 * 切换标签页的事件：pageId 是要显示的页面，type 是该页面里的分类
 */
public class ChangeTabEvent {
    private int pageId;
    private int type;

    public ChangeTabEvent(int pageId, int type) {
        this.pageId = pageId;
        this.type = type;
    }

    public int getPageId() {
        return pageId;
    }

    public int getType() {
        return type;
    }
}
