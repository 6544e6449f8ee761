/*
 * Shows the invitation text and a share button. The button first reports the share to the server,
 * and only after a successful reply closes the dialog and hands the text to the system share
 * sheet. The type, id and code are fixed at construction, and the API object is injected in the
 * constructor, before any tap can reach share().
 */
package com.example.tellwin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * Invites a friend: records the share (my/share with type and id), then opens the system share
 * sheet with the invitation code and the link tellwin://share?id=..&type=.. that SplashActivity reads.
 */
public class ShareDialog extends Dialog {
    /**
     * Filled by the Dagger component built in the constructor; it is package-private so the
     * generated injector can set it.
     */
    @Inject
    TwjfApi api;
    private final Activity activity;
    private final int type;
    private final String id;
    private final String shareText;

    public ShareDialog(Activity activity, int type, String id, String code) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.id = id;
        shareText = "我的邀请码：" + code + "\ntellwin://share?id=" + id + "&type=" + type;
        DaggerRxComponent.builder()
                .baseAppComponent(MainApplication.getAppComponent())
                .build()
                .inject(this);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView textTv = new TextView(activity);
        textTv.setText("邀请好友\n" + shareText);
        textTv.setTextColor(Color.DKGRAY);
        root.addView(textTv);
        TextView shareTv = new TextView(activity);
        shareTv.setText("立即分享");
        shareTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        shareTv.setTextColor(0xFF2196F3);
        shareTv.setGravity(Gravity.CENTER);
        shareTv.setPadding(0, pad, 0, 0);
        shareTv.setOnClickListener(v -> share());
        root.addView(shareTv);
        setContentView(root);
    }

    private void share() {
        // The body is {"type": type, "id": id}, with type as a number and id as a string.
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("id", id);
        RequestBody body = TwjfApi.body(json);
        TwjfApi.call(api.getApiService().share(body), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean contentBean) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser lets the user pick any app that accepts plain text, even when a
                // default is set.
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }
}
