/*
 * Event for a dormitory-supervisor refresh, carrying cityIds as one unparsed string and an int
 * fragmentType, both read-only after construction.
 */
package com.xy.manage.event;

/***
 * 舍监刷新的事件
 */
public class ProvostRefreshEvent {
    private String cityIds;
    private int fragmentType;

    public ProvostRefreshEvent(String cityIds, int fragmentType) {
        this.cityIds = cityIds;
        this.fragmentType = fragmentType;
    }

    public String getCityIds() {
        return cityIds;
    }

    public int getFragmentType() {
        return fragmentType;
    }
}
