/*
 * Covers how the app routes at start-up and how it upgrades an old database. The first test
 * launches the manifest's launcher activity and follows each started screen with Phone.settle: a
 * first start shows the language picker, a later start ends on OptionActivity, and MenuActivity
 * once the login status is set. The second builds a version-1 database by hand, clears
 * DatabaseOpenHelper's cached static fields through reflection as a restart would, and checks that
 * reopening adds columns from later versions.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Spinner;

import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.OptionActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SplashActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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

        // A second launch with the login status still false ends on OptionActivity, without the
        // picker's path.
        assertTrue(Phone.settle(Phone.launch()) instanceof OptionActivity);

        new AppPreferences(RuntimeEnvironment.getApplication()).setLoginStatus(true);
        assertTrue(Phone.settle(Phone.launch()) instanceof MenuActivity);
    }

    @Test
    public void aVersionOneDatabaseGetsTheColumnsOfEveryLaterVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hand-made database uses the helper's file name and holds one column per table at
        // version 1, so any other column must come from the upgrade.
        SQLiteDatabase old = app.openOrCreateDatabase("OdishaSelfFarmerDB.db3", 0, null);
        old.execSQL("CREATE TABLE StateMaster (stateCode TEXT)");
        old.execSQL("CREATE TABLE FarmerLandDetails (docNo TEXT)");
        old.setVersion(1);
        old.close();
        // Nulling _instance and _database makes getInstance open the file anew and upgrade it from
        // version 1.
        forgetDatabase();   // as after a restart
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(app);
        try {
            // rawQuery throws if a column is missing, so these two queries are the assertion.
            db.rawQuery("SELECT localStateName FROM StateMaster", null).close();
            db.rawQuery("SELECT village_code FROM FarmerLandDetails", null).close();
        } finally {
            db.close();
            forgetDatabase();
            app.deleteDatabase("OdishaSelfFarmerDB.db3");
        }
    }

    private static void forgetDatabase() throws Exception {
        for (String name : new String[] {"_instance", "_database"}) {
            Field field = DatabaseOpenHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
