/*
 * Holds an option's string id and its label. toString returns only the label, so an adapter
 * displays the label while getId returns the id.
 */
package com.xy.manage.annex;

/**
 * 考试（阶段、册次）下拉框选项：id 与显示的文字都为字符串（ArrayAdapter 以 toString 显示）。
 */
public class ExamItem {
    private String id;
    private String value;

    public ExamItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
