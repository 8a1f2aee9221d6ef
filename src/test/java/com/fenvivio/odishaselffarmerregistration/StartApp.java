package com.fenvivio.odishaselffarmerregistration;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone would and shows the screen it reaches: mvn -q test -Dtest=StartApp
 * Prints the title and the visible texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = Phone.settle(Phone.launch());
        System.out.println(Phone.describe(shown));
        Phone.screenshot(shown, new File("target/start.png"));
        System.out.println("screenshot: target/start.png");
    }
}
