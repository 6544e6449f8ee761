/*
 * Drops a fixed-width popup below an anchor, holding a slider and a label with its current number.
 * Each progress change updates the label and reports the value to the listener at once, so callers
 * see every intermediate value during a drag, not only the final one.
 */
package com.example.tellwin.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider from 0 to max under an anchor; every change reports the new value.
 */
public class SeekBarPopuwindow extends PopupWindow {

    public interface OnSizeChangeListener {
        void onSizeChange(int size);
    }

    public SeekBarPopuwindow(Activity activity, int max, int value, OnSizeChangeListener listener) {
        // 240 dp wide in pixels, e.g. 480 px at density 2; the row is padded by 10 dp on each
        // side.
        super((int) (240 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setPadding(pad, pad, pad, pad);
        TextView valueTv = new TextView(activity);
        valueTv.setTextColor(Color.BLACK);
        valueTv.setText(String.valueOf(value));
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(max);
        // Progress is set before the listener is attached, so the starting value is not reported
        // back.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueTv.setText(String.valueOf(progress));
                listener.onSizeChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 gives the slider whatever width the label leaves.
        root.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(valueTv);
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
