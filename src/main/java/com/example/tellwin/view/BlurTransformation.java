/*
 * Produces a blurred, smaller bitmap for Glide. transform draws the source into a pooled bitmap
 * 1/sampling the size, then runs blurPass twice over its pixel array. The cache key, equals and
 * hashCode all depend on radius and sampling, so Glide keeps each setting apart.
 */
package com.example.tellwin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation: scales the image down by sampling, then box-blurs it with radius
 * (one horizontal and one vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.example.tellwin.view.BlurTransformation";
    private final int radius;
    /**
     * sampling must be at least 1, because transform divides by it; a radius of 0 gives a divisor
     * of 1 and no blur.
     */
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 1000x600 source with sampling 4 gives 250x150. max(1, …) keeps a tiny
        // source from producing a zero size, and outWidth and outHeight are not used.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale shrinks the drawing so the whole source fits the small bitmap, and the filter
        // flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass blurs the rows of the w x h pixels into temp, stored transposed as h x w.
        // The second pass treats temp's rows, which are the original columns, the same way and
        // transposes the result back into pixels.
        blurPass(pixels, temp, w, h);
        blurPass(temp, pixels, h, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs each row of in (w x h) with a sliding window and writes the result transposed into out,
     * so a second call with swapped sizes blurs the columns and restores the orientation.
     */
    private void blurPass(int[] in, int[] out, int w, int h) {
        // The window holds 2*radius+1 pixels and the channel sums are divided by that count, so
        // each output is the window mean; radius 2 gives div 5.
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            // The first window is centred on x = 0, and out-of-range indices clamp to the row's
            // edge pixels. With radius 2 it reads p0, p0, p0, p1, p2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.max(0, Math.min(i, w - 1))];
                // The unsigned shift keeps alpha from turning negative when the top bit is set.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                // Writing to x*h+y stores the result transposed.
                out[x * h + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Sliding one step adds the pixel entering at x+radius+1 and drops the one leaving
                // at x-radius, both clamped. At x = 0 with radius 2 the dropped index -2 clamps to
                // p0, which removes one of the three copies of p0.
                int p = in[row + Math.min(x + radius + 1, w - 1)];
                int q = in[row + Math.max(x - radius, 0)];
                a += (p >>> 24) - (q >>> 24);
                r += ((p >> 16) & 0xFF) - ((q >> 16) & 0xFF);
                g += ((p >> 8) & 0xFF) - ((q >> 8) & 0xFF);
                b += (p & 0xFF) - (q & 0xFF);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key concatenates ID, radius and sampling as text; radius 25 with sampling 3 appends
        // "253".
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal radius and sampling always give an equal hash, matching equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
