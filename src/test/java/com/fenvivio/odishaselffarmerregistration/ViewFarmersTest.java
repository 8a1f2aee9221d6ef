/*
 * Robolectric test that puts eleven farmers on the server through the app's API and one only in
 * the phone's database, downloads them from the menu, and then checks the farmer list screen. It
 * checks that rows come newest first and split into pages of ten and two, and it checks each row's
 * status word and colour. It also checks the rejection-remark dialog and which registration mode a
 * tapped row opens. The helpers read rows straight from the list adapters and from the queue of
 * started intents, so the order of the final taps matters.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.odishaselffarmerregistration.activities.FarmerRegistrationActivityNew;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.ViewFarmerActivity;
import com.fenvivio.odishaselffarmerregistration.adapters.ViewFarmerPagerAdapter;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewFarmersTest {

    /**
     * The same number is used to sign in and as createdBy on every seeded farmer, so the download
     * for this user returns all of them.
     */
    private static final String USER = "7000000007";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before every test, so the menu is opened as USER.
        Phone.signIn(USER);
    }

    @Test
    public void pagesServerAndPhoneFarmersNewestFirstWithStatusAndOpensOne() throws Exception {
        // Eleven farmers on the stand-in, one a month of 2024 with the day of month falling, so
        // date order and day-of-month order are opposite. The flags are the ones a server sets;
        // Farmer 1 is rejected with a remark, Farmer 6 without one.
        String[] flags = {"P", "R", "N", "Y", "A"};
        // Syncs through the app's own API interface, so the farmers reach the server the app
        // downloads from.
        APIInterface api = APIClient.getClient(app).create(APIInterface.class);
        // The bound is inclusive, which gives eleven farmers (0 to 10); with the phone farmer that
        // makes twelve rows, split into ten and two.
        for (int i = 0; i <= 10; i++) {
            ModelFarmerBasic basic = new ModelFarmerBasic();
            basic.setDocNo("vf7-doc-" + i);
            basic.setFarmerName("Farmer " + i);
            // Gives 9000007010 for Farmer 0 through 9000007020 for Farmer 10.
            basic.setMobileNo("90000070" + (10 + i));
            basic.setCreatedBy(USER);
            // For example, Farmer 0 gets 28-01-2024 and Farmer 10 gets 08-11-2024, so sorting the
            // text by its leading day would reverse the expected order.
            basic.setCreatedDate(String.format("%02d-%02d-2024 10:00:00", 28 - 2 * i, i + 1));
            // The index is i modulo 5. Farmer 10 gets P (Pending), 9 gets A (Approved), 8 gets Y
            // (Completed), 7 gets N (Incomplete) and 6 gets R (Rejected), as the row assertions
            // below expect.
            basic.setIsRegistration(flags[i % 5]);
            // The "# #" separator is shown as a line break in the remark dialog checked below.
            basic.setApproverRemark(i == 1 ? "Bad photo# #Wrong ID" : null);
            ModelFarmer farmer = new ModelFarmer();
            farmer.setModelFarmerBasic(basic);
            // A failed sync stops the test here instead of surfacing later as a wrong list.
            assertEquals("200", api.syncFarmerData(farmer).execute().body().getResponseCode());
        }
        // One saved on the phone as the registration screen saves it: no farmer id yet.
        ModelFarmerBasic saved = new ModelFarmerBasic();
        saved.setDocNo("vf7-doc-phone");
        saved.setFarmerName("Phone farmer");
        saved.setMobileNo("9000007099");
        saved.setIsRegistration("P");
        saved.setCreatedBy(USER);
        saved.setCreatedDate(Utils.getDate());
        // Never sent to the server, so it keeps its P flag but is listed as Saved, and its id
        // column is blank.
        DbUtils.insertOrUpdateFarmerDetails(app, saved);

        // Tile 4 downloads the user's farmers; OK on its dialog stores them.
        MenuActivity menu = Phone.open(new Intent(app, MenuActivity.class));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));  // the menu drops taps in its first second
        GridView tiles = menu.findViewById(R.id.layout_menu_grid_list_grid_view);
        // Item positions are zero-based, so position 3 is the fourth tile.
        shadowOf(tiles).performItemClick(3);
        String done = app.getString(R.string.str_transaction_download_complete);
        // Polls until the latest dialog carries the download-complete text; message() returns null
        // while no dialog is up.
        Phone.waitFor(() -> done.equals(message()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();

        shadowOf(tiles).performItemClick(1);
        ViewFarmerActivity screen = Phone.next();
        ViewFarmerPagerAdapter pages = (ViewFarmerPagerAdapter) ((ViewPager) screen.findViewById(R.id.layout_view_permit_pager)).getAdapter();
        // Twelve rows give two pages because the first page holds ten rows.
        assertEquals(2, pages.getCount());
        ListView first = page(pages, 0), second = page(pages, 1);
        assertEquals(List.of("Phone farmer| |9000007099|Saved", "Farmer 10|FR|9000007020|Pending",
                "Farmer 9|FR|9000007019|Approved", "Farmer 8|FR|9000007018|Completed",
                "Farmer 7|FR|9000007017|Incomplete", "Farmer 6|FR|9000007016|Rejected",
                "Farmer 5|FR|9000007015|Pending", "Farmer 4|FR|9000007014|Approved",
                "Farmer 3|FR|9000007013|Completed", "Farmer 2|FR|9000007012|Incomplete"), rows(first));
        // Only Farmer 1 shows the remark link; Farmer 6 is also rejected but has no remark.
        assertEquals(List.of("Farmer 1|FR|9000007011|Rejected|remark", "Farmer 0|FR|9000007010|Pending"), rows(second));
        // Colours: Pending yellow, Rejected red, Completed light green, the rest the app's text colour.
        int[] colours = {R.color.app_text_color, R.color.yellow, R.color.app_text_color, R.color.green_light_1,
                R.color.app_text_color, R.color.red};
        // Only the first six rows are checked, which covers each status once.
        for (int i = 0; i < colours.length; i++) {
            // Each row view is built fresh (null convertView), so no recycled view carries an old
            // colour.
            assertEquals("row " + i, app.getColor(colours[i]), status(first.getAdapter().getView(i, null, first)).getCurrentTextColor());
        }
        View rejected = second.getAdapter().getView(0, null, second);
        rejected.findViewById(R.id.tvRemark).performClick();
        // The dialog shows the remark with its "# #" separator turned into a newline.
        assertEquals("Bad photo\nWrong ID", message());

        // A tap opens the registration screen on that farmer: editable while it has no farmer id.
        shadowOf(first).performItemClick(0);
        assertOpened(screen, "mode_edit", "vf7-doc-phone");
        // Row 1 is Farmer 10, which has a server farmer id, so it opens read-only.
        shadowOf(first).performItemClick(1);
        assertOpened(screen, "mode_view", "vf7-doc-10");
    }

    /** The message of the latest dialog (DialogUtils builds AppCompat ones). */
    private static String message() {
        // Copes with no dialog having been shown yet, so waitFor can poll before the download
        // dialog appears.
        View text = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    private static ListView page(ViewFarmerPagerAdapter pages, int index) {
        // Fragment.getView is null until the page's view has been created, in which case this
        // throws instead of returning a list.
        return pages.getItem(index).getView().findViewById(R.id.layout_view_farmer_list_view);
    }

    private static TextView status(View row) {
        return row.findViewById(R.id.layout_view_farmer_list_item_txt_status);
    }

    /** Each row as name|start of the registration id|mobile|status, and |remark when the remark link shows. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String id = ((TextView) row.findViewById(R.id.layout_view_farmer_list_item_txt_reg_id)).getText().toString();
            out.add(((TextView) row.findViewById(R.id.layout_view_farmer_list_item_txt_fname)).getText() + "|"
                    + (id.startsWith("FR") ? "FR" : id) + "|"
                    + ((TextView) row.findViewById(R.id.layout_view_farmer_list_item_txt_mob_no)).getText() + "|"
                    + status(row).getText()
                    + (row.findViewById(R.id.tvRemark).getVisibility() == View.VISIBLE ? "|remark" : ""));
        }
        return out;
    }

    private static void assertOpened(ViewFarmerActivity screen, String mode, String docNo) {
        // Each call takes the next intent off the queue, so successive calls match successive taps
        // in order.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FarmerRegistrationActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("MENU", started.getStringExtra("origin"));
        assertEquals(mode, started.getStringExtra("mode"));
        ModelFarmerBasic farmer = (ModelFarmerBasic) started.getSerializableExtra("KEY_MODEL_FARMER_BASIC");
        assertEquals(docNo, farmer.getDocNo());
        // The mode must be mode_edit exactly when the farmer has no id: an edit intent for a
        // synced farmer fails, and so does a view intent for an unsynced one.
        assertTrue(mode.equals("mode_edit") == (farmer.getFarmerId() == null));
    }
}
