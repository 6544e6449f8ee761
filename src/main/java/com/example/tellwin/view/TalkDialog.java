/*
 * Shows a large bar graphic above a caption in a title-less dialog, for example while recording;
 * callers advance the graphic with setTalkResource to show the sound level.
 */
package com.example.tellwin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small "recording" / "playing" box; setTalkResource(frame) shows the volume frame 0..3.
 */
public class TalkDialog extends Dialog {
    /**
     * Four levels, each adding one taller bar.
     */
    private static final String[] FRAMES = {"▁", "▁▃", "▁▃▅", "▁▃▅▇"};
    private final TextView frameTv;

    public TalkDialog(Context context) {
        // The default caption is the recording prompt.
        this(context, "正在录音，松开结束");
    }

    public TalkDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        frameTv = new TextView(context);
        frameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        frameTv.setTextColor(0xFF2196F3);
        root.addView(frameTv);
        TextView textTv = new TextView(context);
        textTv.setText(text);
        textTv.setTextColor(Color.DKGRAY);
        root.addView(textTv);
        setContentView(root);
        setTalkResource(0);
    }

    public void setTalkResource(int frame) {
        // The index wraps modulo 4, e.g. frame 5 shows level 1; frame must not be negative, since
        // a negative remainder is not a valid index.
        frameTv.setText(FRAMES[frame % FRAMES.length]);
    }
}
