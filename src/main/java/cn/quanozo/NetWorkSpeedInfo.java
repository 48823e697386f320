package cn.quanozo;

/**
 * 一次网络测速的数据，由 NetSpeedMeasure 边下载边填写
 */
class NetWorkSpeedInfo {
    /** 文件总字节数 */
    long totalBytes = 0;
    /** 已下载的字节数 */
    long hadFinishedBytes = 0;
    /** 最近一秒的下载速度，字节/秒 */
    long speed = 0;
}
