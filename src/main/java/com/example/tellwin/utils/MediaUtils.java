package com.example.tellwin.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class MediaUtils {

    /**
     * Duration of an audio or video file in ms; 0 when the file tells none.
     */
    public static int getMediaTime(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Throws when the uri cannot be opened, and nothing here catches it.
        retriever.setDataSource(context, uri);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // The value is already read, so a failure to release does not affect the result.
            retriever.release();
        } catch (IOException ignored) {
        }
        // The value is decimal milliseconds. An int holds up to 2147483647 ms, about 24.8 days.
        return duration == null ? 0 : Integer.parseInt(duration);
    }
}
