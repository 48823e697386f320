/*
 * Scores how closely two space-separated texts match by treating each word as one symbol and
 * taking a word-level edit distance. speechScore splits the texts, getSimilarityRatio drops empty
 * tokens and scales the distance to a ratio, and compare fills the dynamic-programming table with
 * help from min.
 */
package com.xy.manage.annex;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Levenshtein {
    // 比较字符串数组是否相同的方法 返回编辑距离（相似度的反义词 不同的程度） 将字符串数组最为一个真实字符串进行比较
    private static int compare(String[] str, String[] target) {
        int d[][]; // 矩阵
        int n = str.length;
        int m = target.length;
        int i; // 遍历str的
        int j; // 遍历target的
        String ch1; // str的
        String ch2; // target的
        int temp; // 记录相同字符,在某个矩阵位置值的增量,不是0就是1
        // An empty side means every element of the other must be inserted, so the distance is the
        // other's length.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        d = (int[][]) Array.newInstance(int.class, n + 1, m + 1);
        for (i = 0; i <= n; i++) { // 初始化第一列
            d[i][0] = i;
        }
        for (j = 0; j <= m; j++) { // 初始化第一行
            d[0][j] = j;
        }
        // d[i][j] is the distance between the first i words of str and the first j of target;
        // [a,b] against [a,c] ends with d[2][2] = 1, one substitution.
        for (i = 1; i <= n; i++) { // 遍历str
            ch1 = str[i - 1];
            // 去匹配target
            for (j = 1; j <= m; j++) {
                ch2 = target[j - 1];
                if (ch1.equals(ch2)) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                // 左边+1,上边+1, 左上角+temp取最小
                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + temp);
            }
        }
        return d[n][m];
    }

    private static int min(int one, int two, int three) {
        // Stores the smaller of the first two back in one, then compares that with three.
        return (one = one < two ? one : two) < three ? one : three;
    }

    /**
     * 获取两字符串的相似度 在Levenshtein Distance算法上 重写编辑距离 将字符串数组作为字符串，一个元素作为一个字类型
     */
    private static float getSimilarityRatio(String[] str, String[] target) {
        List<String> strList = new ArrayList<String>();
        List<String> targetList = new ArrayList<String>();
        // Repeated or leading spaces give empty tokens from split, and they are dropped here so
        // they do not count as words.
        for (String s : str) {
            if (!s.equals("") && !s.equals("") && !s.equals("")) {
                strList.add(s);
            }
        }
        for (String t : target) {
            if (!t.equals("") && !t.equals("") && !t.equals("")) {
                targetList.add(t);
            }
        }
        if (strList.size() == 0 || targetList.size() == 0) {
            return 0f;
        }
        String[] strString = new String[strList.size()];
        String[] targetString = new String[targetList.size()];
        strList.toArray(strString);
        targetList.toArray(targetString);
        // The distance never exceeds the longer length, so this stays between 0 and 1; "a b c"
        // against "a x c" has distance 1 over 3 words, about 0.67.
        return 1 - (float) compare(strString, targetString) / Math.max(strString.length, targetString.length);
    }

    public static float speechScore(String answerText, String resultText) {
        //以空格拆分多维，以词为字类型
        String[] answer = answerText.split(" ");
        String[] result = resultText.split(" ");
        return getSimilarityRatio(answer, result);
    }

    public static void main(String[] args) {
        String textA = "";
        String textB = "";
        String[] answer = textA.split(" ");
        String[] result = textB.split(" ");
        System.out.println(getSimilarityRatio(answer, result));
    }
}
