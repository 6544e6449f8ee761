package com.example.tellwin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part only. Starts the stub server on 127.0.0.1, launches the launcher activity,
 * lets the splash run, prints the screen reached with its texts and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends Screens {

    @Test
    public void start() throws Exception {
        // Null data launches the app as the launcher would.
        Activity screen = launch(null);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(screen));
        // The NATIVE graphics mode on the class gives the image real pixels; the path is relative
        // to the working directory.
        System.out.println("Saved: " + png(screen, "target/start.png").getAbsolutePath());
    }
}
