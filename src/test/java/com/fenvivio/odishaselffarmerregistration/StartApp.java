package com.fenvivio.odishaselffarmerregistration;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the stand-in registration server and the app, pointed at it, as a phone would, and shows
 * the screen it reaches: mvn -q test -Dtest=StartApp
 * Prints the title and the visible texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.start().url());
        Activity shown = Phone.settle(Phone.launch());
        System.out.println(Phone.describe(shown));
        Phone.screenshot(shown, new File("target/start.png"));
        System.out.println("screenshot: target/start.png");
    }
}
