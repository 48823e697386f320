/*
 * Wraps a list of CallDuationBean entries. The no-arg form starts with an empty ArrayList, while
 * the other constructor and the setter keep the given list reference itself, so it may be null.
 */
package com.xy.manage.event;

import java.util.ArrayList;
import java.util.List;

public class CallDuationListBean {
    private List<CallDuationBean> callDuationBeans=new ArrayList<>();

    public CallDuationListBean() {
    }

    public CallDuationListBean(List<CallDuationBean> callDuationBeans) {
        this.callDuationBeans = callDuationBeans;
    }

    public List<CallDuationBean> getCallDuationBeans() {
        return callDuationBeans;
    }

    public void setCallDuationBeans(List<CallDuationBean> callDuationBeans) {
        this.callDuationBeans = callDuationBeans;
    }
}
