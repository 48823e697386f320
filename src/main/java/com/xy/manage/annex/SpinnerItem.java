/*
 * Pairs an integer id with a label. toString returns only the label for display, and getId returns
 * the id.
 */
package com.xy.manage.annex;

/**
 * 下拉框选项：id 与显示的文字（ArrayAdapter 以 toString 显示）。
 */
public class SpinnerItem {
    private int id;
    private String value;

    public SpinnerItem(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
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
