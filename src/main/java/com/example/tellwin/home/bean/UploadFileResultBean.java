package com.example.tellwin.home.bean;

/**
 * uploadFile's answer; it is not wrapped in BaseResponse.
 */
public class UploadFileResultBean {
    // 200 on success
    private int code;
    /**
     * Explains a failed upload; code here, not BaseResponse, reports success.
     */
    private String msg;
    // where the file can be fetched
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
