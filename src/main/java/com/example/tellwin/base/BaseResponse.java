package com.example.tellwin.base;

/**
 * Envelope of every answer except uploadFile: code 200 means success, then content holds the
 * payload; otherwise message (or msg) tells why.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public String message;
    public T content;

    public boolean isSuccess() {
        // Any other code is failure, including 0 when the field is missing from the JSON.
        return code == 200;
    }
}
