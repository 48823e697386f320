/*
 * Carries two int codes, timeType and type, that are set once in the constructor, only readable
 * afterwards, and never checked.
 */
package com.xy.manage.event;

public class ChangePageForPushEvent {
    private int timeType;
    private int type;

    public ChangePageForPushEvent(int timeType, int type) {
        this.timeType = timeType;
        this.type = type;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getType() {
        return type;
    }
}
