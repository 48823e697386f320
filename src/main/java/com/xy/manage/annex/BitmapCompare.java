/*
 * Scores how alike two same-sized bitmaps are, reading both one row at a time and reducing each
 * pixel to zero or nonzero. similarity drives the row loop, comparePixels adds to the static
 * counters in Count, and reset must clear them first; pixels that are 0 in both images are left
 * out of the score.
 */
package com.xy.manage.annex;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapCompare {

    private static final float RESULT_FORMAT = 0f;
    private static final float DIFFERENT_SIZE = -1f;

    /**
     * 判断两张尺寸相同的图片的相似度：逐行比较像素，只区分像素值是否为0，两张图都为0的像素不参与统计。
     * 注意：图片尺寸不同会直接返回-1，如果尺寸相同才可以。
     */
    public static float similarity(Bitmap bm1, Bitmap bm2) {
        int width = bm1.getWidth();
        int bm2Width = bm2.getWidth();
        int height = bm1.getHeight();
        Log.d("***bm1.getWidth", String.valueOf(bm1.getWidth()));
        Log.d("***bm2.getWidth", String.valueOf(bm2.getWidth()));
        Log.d("***bm1.getHeight", String.valueOf(bm1.getHeight()));
        Log.d("***bm2.getHeight", String.valueOf(bm2.getHeight()));
        if (height != bm2.getHeight() || width != bm2Width) {
            return DIFFERENT_SIZE;
        }
        int[] buffer1 = new int[width];
        int[] buffer2 = new int[bm2Width];
        // Count's totals are static and shared across calls, so they must be zeroed here or an
        // earlier call's totals would be added in.
        reset();
        for (int y = 0; y < height; y++) {
            bm1.getPixels(buffer1, 0, width, 0, y, width, 1);
            bm2.getPixels(buffer2, 0, bm2Width, 0, y, bm2Width, 1);
            comparePixels(buffer1, buffer2, width);
        }
        // No counted pixels means both images are entirely 0 or empty, and 0 is returned instead
        // of dividing by zero.
        if (Count.pixelCount == 0) {
            return RESULT_FORMAT;
        }
        double matchCountDoubleValue = Count.matchCount * 1.0;
        double pixelCountDoubleValue = Count.pixelCount * 1.0;
        return (float) (matchCountDoubleValue / pixelCountDoubleValue * 1.0);
    }

    private static void comparePixels(int[] buffer1, int[] buffer2, int bm1Width) {
        for (int pixelIndex = 0; pixelIndex < bm1Width; pixelIndex++) {
            // Example row [0,5,0,7] against [0,0,3,9]: index 0 is skipped, indexes 1 and 2
            // mismatch, index 3 matches as 1 and 1, giving 1 match in 3, about 0.33.
            if (!(buffer1[pixelIndex] == 0 && buffer2[pixelIndex] == 0)) {
                if (buffer1[pixelIndex] != 0) {
                    buffer1[pixelIndex] = 1;
                }
                if (buffer2[pixelIndex] != 0) {
                    buffer2[pixelIndex] = 1;
                }
                if (buffer1[pixelIndex] == buffer2[pixelIndex]) {
                    Count.matchCount += 1;
                }
                Count.pixelCount += 1;
            }
        }
    }

    private static void reset() {
        Count.matchCount = 0;
        Count.pixelCount = 0;
    }

    private static class Count {
        private static int matchCount = 0;
        private static int pixelCount = 0;
    }
}
