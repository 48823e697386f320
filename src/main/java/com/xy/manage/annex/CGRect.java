package com.xy.manage.annex;

/**
 * 矩形区域：左上角 (x, y) 和宽高，LineBoard 用它记录可连线按钮的位置
 */
public class CGRect {
    public float x;
    public float y;
    public float width;
    public float height;
}
