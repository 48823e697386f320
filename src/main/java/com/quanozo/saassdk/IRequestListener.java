package com.quanozo.saassdk;

/**
 * Result of requestOrder; "already bought" is also reported as success.
 */
public interface IRequestListener {

    /**
     * requestOrder reports string codes such as "1280", "1281" or the server code, not these ints.
     */
    int ERROR_REQUEST_NET = 1301;
    int ERROR_REQUEST_PERMISSION = 1302;
    int ERROR_REQUEST_OTHER = 1303;

    /**
     * 远程请求成功
     *
     * @param bookCode 绘本code,用于外部自己区分
     */
    void onSuccess(String bookCode);

    /**
     * 远程请求失败, 或处理失败
     *
     * @param bookCode book code
     * @param errCode  错误代码
     * @param errMsg   错误描述
     */
    void onError(String bookCode, String errCode, String errMsg);
}
