package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: plays the phone. Starts the launcher activity, follows started screens, waits, and
 * does what the person at the phone does: taps, types, picks suggestions, plays camera and gallery.
 */
public class Phone {

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher would. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return open(intent);
    }

    /** Builds and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the stand-in servers; the app is signed in as the user, in English, as splash and OTP screens leave it. */
    public static void signIn(String userId) {
        StandIn.start();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setLanguage("English");
        preferences.setLoginStatus(true);
        preferences.setUserID(userId);
    }

    /** Opens the screen the app started last, or returns null when it started none. */
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : open(intent);
    }

    /** Follows each screen the app starts until it starts no more. */
    public static Activity settle(Activity activity) throws Exception {
        for (Activity started = next(); started != null; started = next()) {
            activity = started;
        }
        return activity;
    }

    /** FileProvider keeps the folders it serves for the life of the process; each test has new ones. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as server replies come in on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        idle();
    }

    /** Taps the view a second after the last tap, as the screens drop taps within a second of the last. */
    public static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(id).performClick();
        idle();
    }

    /** Focuses the field and types the text into it. */
    public static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The text the view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Focuses the field, waits until the screen's fetches are answered (the caller says when), types
     * the start of a name and taps the first suggestion.
     */
    public static void pick(Activity screen, int id, String typed, BooleanSupplier answered) throws InterruptedException {
        AutoCompleteTextView field = screen.findViewById(id);
        field.requestFocus();
        waitFor(answered);
        field.setText(typed);
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        assertTrue("a suggestion for " + typed, field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Under Robolectric the window counts as hidden, so the list a phone drops down is shown here.
        field.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }

    /** The message a dialog shows. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The bytes of a small JPEG: 40 by 30, green. */
    public static byte[] jpeg() {
        return jpeg(40, 30);
    }

    /** The bytes of a green JPEG of that size. */
    public static byte[] jpeg(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Plays the camera the screen started: writes the JPEG, when there is one, to the file in the
     * farmer image folder that its output Uri names, then answers with the result. Returns that file.
     */
    public static File camera(Activity screen, int result, byte[] jpeg) throws Exception {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new FileManager(RuntimeEnvironment.getApplication()).getFarmerImageDirectoryPath(),
                output.getLastPathSegment());
        if (jpeg != null) {
            Files.write(photo.toPath(), jpeg);
        }
        shadowOf(screen).receiveResult(capture, result, null);
        idle();
        return photo;
    }

    /** Plays the gallery: taps the button, Open Gallery in the photo menu, Allow if asked, and a JPEG of that name picked. */
    public static void gallery(Activity screen, int button, String name) throws Exception {
        tap(screen, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {   // Allow, on the phone's permission prompt
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picked.toPath(), jpeg());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
    }

    /** The title bar's title and subtitle, then each visible text on the screen, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            out.append("title: ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle());
            CharSequence subtitle = ((AppCompatActivity) activity).getSupportActionBar().getSubtitle();
            out.append(subtitle == null ? "" : " | " + subtitle).append('\n');
        }
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the activity's window. Needs @GraphicsMode(NATIVE) to show real pixels. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
