package com.example.tellwin.mine.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;

/**
 * The plain mine screens' share: a JSON body of string pairs, and the info text and rows of the shared
 * activity_list layout.
 */
public final class MineCalls {

    /** A JSON body of key, value pairs. */
    public static RequestBody body(String... keysAndValues) {
        JsonObject json = new JsonObject();
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key. Example: body("a", "1", "b", "2") gives {"a":"1","b":"2"}; a repeated key
        // keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return TwjfApi.body(json);
    }

    /** Sets info_tv and the rows of list_lv under root (an activity_list layout); answers the list. */
    public static ListView show(View root, String info, List<?> rows) {
        TextView infoTv = root.findViewById(R.id.info_tv);
        infoTv.setText(info);
        // An empty info string hides the text view instead of showing a blank line.
        infoTv.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
        ListView list = root.findViewById(R.id.list_lv);
        // Rows are shown with their toString(); a new adapter replaces any earlier rows.
        list.setAdapter(new ArrayAdapter<>(root.getContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }

    public static ListView show(Activity activity, String info, List<?> rows) {
        // The ids are looked up from the window's decor view, so the activity must already have
        // set its content.
        return show(activity.getWindow().getDecorView(), info, rows);
    }
}
