package com.example.tellwin.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.tellwin.R;

public class GlideUtils {

    /**
     * Head picture as a circle; model is a url (String) or a drawable/mipmap id (Integer). Without a picture
     * (null, empty or failing) the plain head placeholder shows.
     */
    public static void loadHeadImage(Context context, Object model, ImageView imageView) {
        // The load follows the lifecycle of context, so it is cancelled when that ends. Every
        // image is cropped to a circle.
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.student_icon))
                .into(imageView);
    }
}
