/*
 * Carries a call-state change as an int state code and a duration string, both fixed at
 * construction since there are no setters.
 */
package com.xy.manage.event;

/***
 * 电话状态改变
 */
public class CallStateEvent {
    private int state;
    private String duration;

    public CallStateEvent(int state, String duration) {
        this.state = state;
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public String getDuration() {
        return duration;
    }
}
