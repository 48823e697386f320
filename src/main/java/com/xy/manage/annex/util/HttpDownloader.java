/*
 * Downloads a URL on the calling thread into a folder under external storage. It skips file names
 * that already exist and deletes a partly written file if the download fails.
 */
package com.xy.manage.annex.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络文件下载到外部存储的指定目录（在调用线程上进行）。
 */
public class HttpDownloader {

    /**
     * @param urlStr   文件地址
     * @param path     外部存储下的目录，如 "ManageSound/"
     * @param fileName 保存的文件名
     * @return 0 下载成功，1 文件已存在，null 下载失败
     */
    public Integer downlaodFile(String urlStr, String path, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        File file = new File(dir, fileName);
        // An existing file returns 1 without comparing its size or content.
        if (file.exists()) {
            return 1;
        }
        HttpURLConnection conn = null;
        try {
            // The mkdirs result is ignored; if the folder cannot be created, opening the output
            // stream throws and null is returned.
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // Any status other than 200 returns null before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file keeps the exists check from treating it as finished on a
            // retry.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
