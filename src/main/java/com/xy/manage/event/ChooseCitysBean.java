/*
 * Immutable city entry holding a name and a selected flag; having no setters, a change of
 * selection needs a new object.
 */
package com.xy.manage.event;

/**
 * 选择城市弹窗中的一个城市：名称与是否选中。
 */
public class ChooseCitysBean {
    private String name;
    private boolean select;

    public ChooseCitysBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
