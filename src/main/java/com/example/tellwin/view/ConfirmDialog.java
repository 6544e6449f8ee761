/*
 * Builds a confirmation dialog entirely in code: a vertical layout with an optional bold title,
 * the message, and a right-aligned row of cancel and confirm text buttons. The public constructor
 * uses no title and the 取消/确定 labels, while the protected one lets subclasses set every text. Both
 * buttons dismiss the dialog, and only confirm calls the listener.
 */
package com.example.tellwin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Question with a cancel and a confirm button, built in code; confirm calls the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfrimClickListener {
        void onConfrimClick();
    }

    public ConfirmDialog(Context context, String text, OnConfrimClickListener listener) {
        this(context, null, text, "取消", "确定", listener);
    }

    /**
     * listener must not be null, because the confirm click calls it without checking.
     */
    protected ConfirmDialog(Context context, String title, String text, String cancel, String ok,
                            OnConfrimClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, e.g. 48 px at density 3. It is used for padding, with half of
        // it at the bottom and in the button height.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        // A null or empty title leaves out the title view, so the message becomes the first child.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setTextColor(Color.BLACK);
            titleTv.setGravity(Gravity.CENTER);
            root.addView(titleTv);
        }
        TextView textTv = new TextView(context);
        textTv.setText(text);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textTv.setTextColor(Color.DKGRAY);
        textTv.setPadding(0, pad, 0, pad);
        root.addView(textTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Cancel is added first, so it is child 0 of the row, which is where the cancel click
        // handler below finds it.
        buttons.addView(button(cancel, Color.GRAY, pad));
        TextView okTv = button(ok, 0xFF2196F3, pad);
        buttons.addView(okTv);
        root.addView(buttons);
        setContentView(root);

        buttons.getChildAt(0).setOnClickListener(v -> dismiss());
        okTv.setOnClickListener(v -> {
            // The dialog is already closed when the listener runs.
            dismiss();
            listener.onConfrimClick();
        });
    }

    /**
     * Uses getContext(), which works here because super(context) has already run.
     */
    private TextView button(String text, int color, int pad) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(color);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        return textView;
    }
}
