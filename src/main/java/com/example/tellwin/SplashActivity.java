/*
 * Launch screen that stores any share id and type from the opening link's query in AppHelper.
 * After 1.5 seconds it sends the user to login, identity selection or MainActivity and finishes
 * itself. MainActivity later opens the shared item from those stored values.
 */
package com.example.tellwin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.mine.act.LoginRegisterActivity;

public class SplashActivity extends CpBaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    String id;
    String type;

    @Override
    protected void initDatas() {
        Uri uri = getIntent().getData();
        if (uri != null){
            LogUtils.d(uri);
            id = uri.getQueryParameter("id");
            type = uri.getQueryParameter("type");

            LogUtils.d(id);
            LogUtils.d(type);

            // A share is kept only when both parameters are non-empty; if either is missing,
            // nothing is stored.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)){
                AppHelper.getInstance().setShareId(id);
                AppHelper.getInstance().setShareType(type);
            }
        }
        // The Handler is created on the main thread, so the routing runs there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A user who is not logged in goes to login. A logged-in user with identity flag 0
                // goes to identity selection, and any other flag goes to the main screen. Each
                // branch finishes the splash, so back does not return to it.
                if (AppHelper.getInstance().isLogin()){
                    if (AppHelper.getInstance().getUser().getIsIdentity() == 0){
                        Intent intent = new Intent(SplashActivity.this, IdentitySelectActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginRegisterActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        },1500);
    }
}
