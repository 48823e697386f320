/*
 * Lets the user draw straight lines between rectangular zones given through setBtnsFrame. A press
 * inside a zone sets firstPoint, moving updates lastPoint for a gray preview, and a release inside
 * any zone stores the pair in line, while other releases drop it. Lines passed to drawWrrorLine
 * are drawn in red over the gray ones. A point of (-1, -1) means not set, and the number of stored
 * lines is capped at half the number of zones.
 */
package com.xy.manage.annex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineBoard extends View implements View.OnTouchListener {

    /**
     * Start of the line being dragged, or (-1, -1) when the press did not land inside a zone.
     */
    Point firstPoint;
    Point lastPoint;
    List<CGRect> btnsFrame = new ArrayList<CGRect>();
    List<Point[]> line = new ArrayList<Point[]>();
    List<Point[]> errorLine = new ArrayList<Point[]>();
    private Paint paint;

    public LineBoard(Context context) {
        super(context);
        firstPoint = new Point(-1, -1);
        lastPoint = new Point(-1, -1);

        setFocusable(true);                    //设置View可以被点击
        setFocusableInTouchMode(true);        //设置View可以在触摸模式下执行选择动作
        setBackgroundColor(Color.TRANSPARENT);    //设置背景颜色为透明
        setOnTouchListener(this);            //为View注册触摸事件监听
        onCanvasInitialization();            //调用方法,初始化画布
    }

    public void clear() {
        firstPoint = new Point(-1, -1);
        lastPoint = new Point(-1, -1);
        line.clear();
        errorLine.clear();
        invalidate();
    }

    public void setBtnsFrame(List<CGRect> btnsFrame) {
        this.btnsFrame = btnsFrame;
    }

    public List<CGRect> getBtnsFrame() {
        return btnsFrame;
    }

    private void touch_start(float x, float y) {
        firstPoint = new Point(-1, -1);
        // With six zones the cap is three lines, after which presses start nothing; by integer
        // division a single zone allows none.
        if (line.size() >= btnsFrame.size() / 2) {
            return;
        }
        for (CGRect btnFrame : btnsFrame) {
            // The comparisons are strict, so a touch exactly on a zone edge counts as outside it.
            if (x > btnFrame.x && x < (btnFrame.x + btnFrame.width)
                    && y > btnFrame.y && y < (btnFrame.y + btnFrame.height)) {
                firstPoint = new Point((int) x, (int) y);
                break;
            }
        }
    }

    private void touch_move(float x, float y) {
        if (line.size() >= btnsFrame.size() / 2) {
            return;
        }
        // lastPoint changes even when the press missed every zone, but onDraw shows no preview
        // then because firstPoint stays (-1, -1).
        lastPoint = new Point((int) x, (int) y);
        invalidate();
    }

    private void touch_up(float x, float y) {
        if (firstPoint.x == -1) {
            return;
        }
        if (line.size() >= btnsFrame.size() / 2) {
            return;
        }
        boolean isToZone = false;
        for (CGRect btnFrame : btnsFrame) {
            // The end may fall in any zone, including the one the line started in.
            if (x > btnFrame.x && x < (btnFrame.x + btnFrame.width)
                    && y > btnFrame.y && y < (btnFrame.y + btnFrame.height)) {
                lastPoint = new Point((int) x, (int) y);
                isToZone = true;
                break;
            }
        }
        if (isToZone) {
            line.add(new Point[]{firstPoint, lastPoint});
        }
        firstPoint = new Point(-1, -1);
        lastPoint = new Point(-1, -1);
        invalidate();
    }

    public void drawWrrorLine(ArrayList<Point[]> errorLine) {
        // Replaces the list reference and redraws; setErrorLine and setLine also swap the
        // reference but do not call invalidate(), so their change shows only at the next redraw.
        this.errorLine = errorLine;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();                                                                //取得当前点击的X坐标
        float y = event.getY();                                                                //取得当前点击的Y坐标

        switch (event.getAction()) {                                                        //判断点击事件类型

            case MotionEvent.ACTION_DOWN:                                                    //按下事件
                touch_start(x, y);                                                            //调用按下处理方法
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:                                                    //移动事件
                touch_move(x, y);                                                            //调用移动处理方法
                invalidate();
                break;

            case MotionEvent.ACTION_UP:                                                        //抬起事件
                touch_up(x, y);                                                                //调用抬起处理方法
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Draws the preview, then stored lines in gray, then error lines in red; gray is set again at
     * the start of each draw because the red pass leaves the paint red. paint exists by now
     * because the constructor calls onCanvasInitialization.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制画笔，绘制形状

        paint.setColor(Color.GRAY);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(10);
        if (firstPoint.x != -1
                && firstPoint.y != -1
                && lastPoint.x != -1
                && lastPoint.y != -1) {
            canvas.drawLine(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y, paint);
        }
        for (Point[] point : line) {
            canvas.drawLine(point[0].x, point[0].y, point[1].x, point[1].y, paint);
        }

        paint.setColor(Color.RED);
        for (Point[] point : errorLine) {
            canvas.drawLine(point[0].x, point[0].y, point[1].x, point[1].y, paint);
        }
    }


    public void onCanvasInitialization() {

        paint = new Paint();

        paint.setAntiAlias(true);                        //设置抗锯齿

        paint.setDither(true);                            //设置画笔的递色程度

        paint.setStyle(Paint.Style.STROKE);                //设置画笔为空心状

        paint.setStrokeJoin(Paint.Join.ROUND);            //设置路径连接点形状

        paint.setStrokeCap(Paint.Cap.ROUND);            //设置笔刷样式

    }

    /**
     * Returns the live list, so callers see and can change the stored lines directly.
     */
    public List<Point[]> getLine() {
        return line;
    }

    public void setLine(List<Point[]> line) {
        this.line = line;
    }

    public List<Point[]> getErrorLine() {
        return errorLine;
    }

    public void setErrorLine(List<Point[]> errorLine) {
        this.errorLine = errorLine;
    }

}
