/*
 * Measures network speed by downloading a URL one byte at a time. Each second it reports two rates
 * through XSNativeVoiceEvaluation.currentSpeed: this stream's rate, and the device-wide received
 * rate taken from TrafficStats. Measurement stops after the fifth one-second sample or when the
 * byte count reaches the Content-Length, and finishMeasure then gets the average rate over the
 * whole read. The caller's info object is updated as it goes.
 */
package cn.quanozo;

import android.net.TrafficStats;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class NetSpeedMeasure {
  // 通过下载文件测量网速

  public static byte[] getFileFromUrl(String path,
                                      NetWorkSpeedInfo info) {
    URLConnection conn;
    InputStream is = null;
    byte[] content = null;

    long totalstartRxBytes = 0;
    int TIME_Count = 0;

    try {
      Log.d("URL:", path);

      URL url = new URL(path);
      conn = url.openConnection();
      conn.setConnectTimeout(20 * 1000); // 设置超时阻止，最长超过20秒就认为是下载失败
      conn.setReadTimeout(20 * 1000); // 读超时，设置读取的最长时间

      long total = conn.getContentLength();
      // When the length is unknown, the server reports -1. In that case zero speeds are reported
      // and measurement finishes before the stream is read.
      if (total <= 0) {
        XSNativeVoiceEvaluation.currentSpeed(0, 0);
        XSNativeVoiceEvaluation.finishMeasure(0);
        return null;
      }
      is = conn.getInputStream();
      info.totalBytes = total;
      // The buffer is sized from the header alone, so only the first total bytes of the body can
      // ever be stored.
      content = new byte[(int) total];

      long stime = System.currentTimeMillis();// 计时开始（ms
      long filstime = System.currentTimeMillis();// 计时开始（ms
      long tmpByte = 0;
      int num = 0;
      int index = 0; // content 中的写入位置
      // Received bytes (Rx) across the whole device are sampled, so the second figure covers all
      // traffic, not just this download.
      totalstartRxBytes = TrafficStats.getTotalRxBytes();

      while ((num = is.read()) != -1) {
        // The count continues from whatever value info already holds, so the stop check and the
        // average both depend on it starting at zero.
        info.hadFinishedBytes = info.hadFinishedBytes + 1;
        tmpByte = tmpByte + 1;
        long endTime = System.currentTimeMillis() - stime;
        if (endTime >= 1000) {
          TIME_Count = TIME_Count + 1;

          // Integer division truncates before the multiply. For example, 1500 bytes in 1000 ms
          // gives 1 * 1000 = 1000, and fewer bytes than elapsed milliseconds gives 0.
          info.speed = tmpByte / (endTime) * 1000; // bytes/sec:标准单位(*1000)

          long tickRxBytes = TrafficStats.getTotalRxBytes()
              - totalstartRxBytes;

          // Multiplying first keeps precision: 1500 bytes in 1000 ms gives 1500.
          long total_bsec = (tickRxBytes * 1000) / endTime; // bytes/sec(*1000):标准单位
          XSNativeVoiceEvaluation.currentSpeed(info.speed,
              (int) total_bsec); // 计算下载速度

          // 重置
          totalstartRxBytes = TrafficStats.getTotalRxBytes();
          tmpByte = 0;
          stime = System.currentTimeMillis();

          // After five samples, about five seconds, the loop ends even if the file is unfinished,
          // and the partly filled content array is returned.
          if (TIME_Count >= 5) {
            long filetickTime = System.currentTimeMillis() - filstime;
            filetickTime = (info.hadFinishedBytes / (filetickTime))
                * 1000; // bytes/sec:标准单位(*1000)

            XSNativeVoiceEvaluation.finishMeasure(filetickTime);
            break;
          }
        }

        // 已经完成下载
        if (info.hadFinishedBytes < total) {
          content[index] = (byte) (num & 0xff);
          index++;
        } else {
          content[index] = (byte) (num & 0xff);
          long filetickTime = System.currentTimeMillis() - filstime;
          // If the whole read took under 1 ms, this division throws ArithmeticException, which the
          // catch reports as measureFailure 10000.
          filetickTime = (info.hadFinishedBytes / (filetickTime)) * 1000; // bytes/sec:标准单位(*1000)
          XSNativeVoiceEvaluation.finishMeasure(filetickTime);
          break;
        }
      }
    } catch (Exception e) {
      Log.e("exception : ", "" + e.getMessage());
      // Failures while connecting or reading are reported with 10000 and failures while closing
      // with 10001. Either way, content is still returned, null or partly filled.
      XSNativeVoiceEvaluation.measureFailure(10000L, e.getMessage());
    } finally {
      try {
        if (is != null)
          is.close();
      } catch (Exception e) {
        Log.e("exception : ", e.getMessage());
        XSNativeVoiceEvaluation.measureFailure(10001L, e.getMessage());
      }
    }
    return content;
  }
}
