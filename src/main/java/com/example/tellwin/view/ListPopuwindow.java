/*
 * Shows a fixed-width drop-down list of tool names and reports a tapped row by its position and by
 * the ToolType at that position. The constructor builds the list and its adapter once from the
 * array. check() then sets the highlighted row by comparing each ToolType's type value, and show()
 * drops the popup below an anchor. A tap dismisses the popup before calling the listener.
 */
package com.example.tellwin.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.tellwin.question.act.WriteBroadActivity;

/**
 * Drop-down list of ToolType names under an anchor; a tap reports the row and its ToolType.
 */
public class ListPopuwindow extends PopupWindow {
    private final WriteBroadActivity.ToolType[] types;
    private final ListView listView;

    public interface OnItemClickListener {
        void onItemClick(int pos, WriteBroadActivity.ToolType type);
    }

    public ListPopuwindow(Activity activity, WriteBroadActivity.ToolType[] types, OnItemClickListener listener) {
        // Width is 140 dp converted to pixels, e.g. 280 px at density 2; the height follows the
        // rows.
        super((int) (140 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].name;
        }
        this.types = types;
        listView = new ListView(activity);
        // Single choice mode with the activated row layout lets check() highlight one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemClick(position, types[position]);
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Marks the row of the given ToolType value as the one in use. */
    public ListPopuwindow check(int type) {
        for (int i = 0; i < types.length; i++) {
            // A value that matches no ToolType leaves every row unchecked.
            listView.setItemChecked(i, types[i].type == type);
        }
        return this;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
