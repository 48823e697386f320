/*
 * Marker event with no fields; its class alone identifies what happened.
 */
package com.xy.manage.event;

public class ReturnToNormalEvent {
}
