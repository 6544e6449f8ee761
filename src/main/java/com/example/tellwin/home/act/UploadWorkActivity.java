package com.example.tellwin.home.act;

import com.example.tellwin.base.BaseActivity;

// Only named by RxComponent; nothing starts this screen.
public class UploadWorkActivity extends BaseActivity {
}
