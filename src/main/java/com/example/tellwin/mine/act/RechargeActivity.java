package com.example.tellwin.mine.act;

import com.example.tellwin.base.BaseActivity;

// Only named by RxComponent; nothing starts this screen.
public class RechargeActivity extends BaseActivity {
}
