/*
 * Draws the given points as one closed, filled orange shape, joining them in list order and back
 * to the first; with fewer than three points nothing is drawn.
 */
package com.xy.manage.annex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinechartView extends View {
    List<Point> mypoints = new ArrayList<Point>();

    public LinechartView(Context context, List<Point> points) {

        super(context);
        mypoints = points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mypoints.size() <= 2) {
            return;
        }
        Paint p = new Paint();
        p.setColor(Color.rgb(254, 97, 20));
        Path path = new Path();
        path.moveTo(mypoints.get(0).x, mypoints.get(0).y);
        for (int i = 1; i < mypoints.size(); i++) {
            Point point = mypoints.get(i);
            path.lineTo(point.x, point.y);
        }
        // Closing joins the last point to the first, and Paint's default fill style fills the
        // enclosed area.
        path.close();
        canvas.drawPath(path, p);
    }
}
