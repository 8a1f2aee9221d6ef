package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.OptionActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SplashActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksLanguageThenLaterStartsRouteByLogin() throws Exception {
        Activity splash = Phone.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash_language_container).getVisibility());

        ((Spinner) splash.findViewById(R.id.spn_splash_language)).setSelection(1);
        splash.findViewById(R.id.btn_splash_set_lan).performClick();
        Activity option = Phone.settle(splash);
        assertTrue(option instanceof OptionActivity);
        assertTrue("title in Odia script", Phone.describe(option).matches("(?s)title: [^\\n]*[\\u0B00-\\u0B7F].*"));

        assertTrue(Phone.settle(Phone.launch()) instanceof OptionActivity);

        new AppPreferences(RuntimeEnvironment.getApplication()).setLoginStatus(true);
        assertTrue(Phone.settle(Phone.launch()) instanceof MenuActivity);
    }
}
