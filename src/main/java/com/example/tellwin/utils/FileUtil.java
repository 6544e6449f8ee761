package com.example.tellwin.utils;

import com.example.tellwin.MainApplication;

import java.io.File;

public class FileUtil {

    /**
     * Folder for compressed photos, made when missing.
     */
    public static String getImageDirPath() {
        File dir = new File(MainApplication.getCompressedFilePath());
        // The result of mkdirs is ignored, since it is false also when the folder already exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
