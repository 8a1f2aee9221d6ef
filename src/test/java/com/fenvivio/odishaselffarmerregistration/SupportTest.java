/*
 * Checks the support screen's expandable list, whose rows are the Utility Apps header, the
 * remote-support app, the Help header and What's New. With the remote-support package absent the
 * app row reads Not Installed and its button opens the package's store page; after
 * ShadowPackageManager gets the package and a launcher activity, a newly opened screen reads
 * Installed and the button starts that activity. It also checks that a reused row view keeps the
 * app row's button visible and that the What's New button shows the version notes in a dialog.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenvivio.odishaselffarmerregistration.activities.SupportActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * The package the screen looks up to decide Installed or Not Installed, and the id in the
     * store address.
     */
    private static final String REMOTE = "com.teamviewer.quicksupport.market";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remoteSupportRowInstallsThenOpensAndHelpReadsMore() throws Exception {
        new AppPreferences(app).setLanguage("English");
        SupportActivity support = open();
        // describe lists visible texts in view order, so this fixes the order of rows as well as
        // their texts.
        assertTrue(Phone.describe(support).contains("Utility Apps\nQuick Support - Team Viewer\nNot Installed\nInstall\n"
                + "Help\nWhat's New (version 1.0)\n"));
        assertTrue(Phone.describe(support).endsWith("\nRead more\n"));
        // A What's New row handed back by the list for the app row shows the app's button.
        ExpandableListView list = support.findViewById(R.id.layout_support_expandable_list);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        // The What's New view built for group 1 is handed back as convertView for the app row in
        // group 0; the app row must make its button visible again on that reused view.
        View reused = rows.getChildView(0, 0, false, rows.getChildView(1, 0, true, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.layout_support_list_item_img_text_status).getVisibility());
        // Row 1 is the app row; with the package absent its button starts a view of the store
        // address for the package with hl=en, matching English.
        button(support, 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + REMOTE + "&hl=en",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Row 3 is What's New; its button shows a dialog with the version notes.
        button(support, 3).performClick();
        assertEquals("Features implemented in this version:\n1. Optimized connection.\n",
                Phone.message(ShadowDialog.getLatestDialog()));

        // Installs the package with a MAIN/LAUNCHER activity, so a launch intent for the package
        // resolves to main.
        PackageInfo info = new PackageInfo();
        info.packageName = REMOTE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = REMOTE;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(REMOTE, REMOTE + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        // A new screen is opened so the list is built against the installed package.
        support = open();
        assertTrue(Phone.describe(support).contains("Quick Support - Team Viewer\nInstalled\nOpen\n"));
        button(support, 1).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    private SupportActivity open() throws Exception {
        return Phone.open(new Intent(app, SupportActivity.class));
    }

    /** The row's button; rows are the Utility Apps header, its app, the Help header, What's New. */
    private static View button(SupportActivity support, int row) {
        ExpandableListView list = support.findViewById(R.id.layout_support_expandable_list);
        // getChildAt counts only the list's attached child views, so row numbers match only while
        // all four rows are on screen.
        return list.getChildAt(row).findViewById(R.id.layout_support_list_item_img_text_status);
    }
}
