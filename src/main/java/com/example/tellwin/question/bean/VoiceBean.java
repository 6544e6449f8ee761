/*
 * Holds one recorded voice: its local file path, a Uri, its length in seconds and, after upload,
 * the server url that goes into the question.
 */
package com.example.tellwin.question.bean;

import android.net.Uri;

/**
 * One recorded voice of a question.
 */
public class VoiceBean {
    // local mp3 file
    private String path;
    private Uri uri;
    // seconds
    private int time;
    // set once uploaded
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Filled in on the bean itself by QuestionPresenter.uploadVoice; uploadQuestion later reads it
     * back.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
