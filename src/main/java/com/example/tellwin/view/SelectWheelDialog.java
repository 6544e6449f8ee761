/*
 * Shows a bold centered title over a list of text rows built from any objects, and closes itself
 * when a row is tapped, passing the row's index and text to the listener. Rows live in the
 * dialog's own adapter, so setMiddleList can swap the contents of an open dialog; the constructor
 * fills it from the first list.
 */
package com.example.tellwin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of grades or subjects; tapping a row reports its index and text and closes.
 */
public class SelectWheelDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int index, String text);
    }

    private final TextView titleTv;
    private final ArrayAdapter<String> adapter;
    /**
     * Row taps call this directly, so set it before the dialog is shown.
     */
    private OnSelectListener onSelectListener;

    public SelectWheelDialog(Context context, List<?> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv);
        ListView listView = new ListView(context);
        // Backed by a fresh list, so clearing and adding never touch the caller's list.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onSelectListener.onSelect(position, adapter.getItem(position));
        });
        root.addView(listView);
        setContentView(root);
        setMiddleList(list);
    }

    /**
     * The window title is removed, so the title goes into the dialog's own header view.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces every row; an empty list leaves the dialog with just its title, and a null element
     * becomes the row "null".
     */
    public void setMiddleList(List<?> list) {
        adapter.clear();
        // The beans' toString gives their name.
        for (Object item : list) {
            adapter.add(String.valueOf(item));
        }
    }
}
