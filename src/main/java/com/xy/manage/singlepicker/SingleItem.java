/*
 * Holds one picker choice: an int id used to find the item and a name that toString returns for
 * display.
 */
package com.xy.manage.singlepicker;

/**
 * 单列选择器的一项：id 与显示的名称。
 */
public class SingleItem {
    private int id;
    private String name;

    public SingleItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
