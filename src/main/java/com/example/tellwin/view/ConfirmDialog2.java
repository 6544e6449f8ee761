package com.example.tellwin.view;

import android.content.Context;

/**
 * ConfirmDialog with a title and the caller's button texts.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String title, String text, String cancel, String ok,
                          OnConfrimClickListener listener) {
        // This only exposes the protected constructor. A null or empty title still shows none.
        super(context, title, text, cancel, ok, listener);
    }
}
