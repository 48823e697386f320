/*
 * Holds a contact id and a duration, both kept as strings exactly as passed, with no parsing or
 * validation. There are no setters, so the values stay fixed after construction.
 */
package com.xy.manage.event;

public class CallDuationBean {
    private String contactId;
    private String duration;

    public CallDuationBean(String contactId, String duration) {
        this.contactId = contactId;
        this.duration = duration;
    }

    public String getContactId() {
        return contactId;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "CallDuationBean{" +
                "contactId='" + contactId + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
