package com.example.tellwin;

import static org.junit.Assert.assertTrue;

import com.example.tellwin.mine.act.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends Screens {

    @Test
    public void startsAtLoginWithoutSavedUser() {
        assertTrue(launch(null) instanceof LoginRegisterActivity);
    }
}
