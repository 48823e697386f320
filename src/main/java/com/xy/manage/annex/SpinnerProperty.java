/*
 * Pairs an integer property value with a name. toString returns the name for display, and getId
 * returns the value.
 */
package com.xy.manage.annex;

/**
 * 班级属性下拉框选项（全部、新班、留班……）：属性值与名称（ArrayAdapter 以 toString 显示）。
 */
public class SpinnerProperty {
    private int id;
    private String name;

    public SpinnerProperty(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
