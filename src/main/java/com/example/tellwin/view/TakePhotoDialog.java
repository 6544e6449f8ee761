package com.example.tellwin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.tellwin.common.Common;
import com.example.tellwin.utils.FileUtil;

import java.io.File;

/**
 * Camera or album choice. Results go to the activity's onActivityResult: camera with
 * Common.TakePhotoRequestCode (the photo is at getTakePhotoPath()), album with
 * Common.PhotoAlbumRequestCode (the image Uri in the data).
 */
public class TakePhotoDialog extends Dialog {
    private final Activity activity;
    private String takePhotoPath;

    public TakePhotoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(item("拍照", v -> takePhoto()));
        root.addView(item("从相册选择", v -> {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, Common.PhotoAlbumRequestCode);
        }));
        root.addView(item("取消", v -> dismiss()));
        setContentView(root);
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView textView = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(pad * 3, pad, pad * 3, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        textView.setOnClickListener(listener);
        return textView;
    }

    private void takePhoto() {
        dismiss();
        File file = new File(FileUtil.getImageDirPath(), System.currentTimeMillis() + ".jpg");
        takePhotoPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // a file: uri would be refused (FileUriExposedException) from Android 7 on
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Common.TakePhotoRequestCode);
    }

    /**
     * Path of the file the last camera request writes to.
     */
    public String getTakePhotoPath() {
        return takePhotoPath;
    }
}
