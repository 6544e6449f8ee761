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

    public interface OnItemClickListener {
        void onItemClick(int pos, WriteBroadActivity.ToolType type);
    }

    public ListPopuwindow(Activity activity, WriteBroadActivity.ToolType[] types, OnItemClickListener listener) {
        super((int) (140 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].name;
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemClick(position, types[position]);
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
