package com.example.tellwin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

    /**
     * File path of a picked image: the path of a file uri, the DATA column of a content uri,
     * else null.
     */
    public static String uriToRealPath(Context context, Uri uri) {
        // A file uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other uri is queried for its DATA column. The result is null when there is no
        // cursor, no row, or a null value.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is used.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
