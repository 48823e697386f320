/*
 * Reads one entry of /proc/meminfo and returns its size in bytes, or -1 when anything fails.
 */
package ella.reader.internal;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemInfo {

    /**
     * 读取/proc/meminfo中的数据项
     *
     * @param key
     *            数据项名称
     * @return 数据大小，单位为Byte; 读取时，如果出现错误，返回-1
     */
    public static long readMemInfoBytes(String key) {
        long resultSize = -1;

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);

            String sizeString = null;

            String line;
            // Takes the first line that contains key as a substring. A key that matches part of an
            // earlier line's name selects that earlier line.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(key)) {
                    sizeString = line;
                    break;
                }
            }

            bufferedReader.close();

            // parsing kByte to Byte
            resultSize = Long.valueOf(sizeString.split("\\s+")[1]) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSize;
    }
}
