/*
 * Robolectric tests that drive CaptureLandImageActivity through its buttons, with takePhoto
 * playing the camera's part. They check the listed rows, the preview dialog, deleting a photo and
 * its file, the saved LandImageDetails rows, the permission flow and the adapter's row labels.
 * Most tests open the activity on the shared test application after the @Before step has stored a
 * language preference. openWithCamera grants the camera permission first, so a Capture tap starts
 * the camera at once; cameraOpensOnceItsPermissionIsGranted opens without it.
 */
package com.fenvivio.odishaselffarmerregistration;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvivio.odishaselffarmerregistration.activities.CaptureLandImageActivity;
import com.fenvivio.odishaselffarmerregistration.adapters.CaptureLandImageAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureLandImageActivityTest {

    /**
     * The Robolectric application, shared by the preferences, the database helper and the
     * permission shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pickLanguageAsTheSplashDoes() throws Exception {
        // Stored before any activity opens, since onCreate calls Utils.setLanguage first.
        new AppPreferences(app).setLanguage("English");
        Phone.forgetFileProviderRoots();
    }

    @Test
    public void takesListsViewsDeletesAndSavesLandPhotos() throws Exception {
        // Save uses this user ID as farmer_id, which the query below filters on.
        new AppPreferences(app).setUserID("9876543210");
        CaptureLandImageActivity screen = openWithCamera();
        RecyclerView rows = screen.findViewById(R.id.rv_land_images);

        File first = takePhoto(screen, RESULT_OK, Phone.jpeg());
        File second = takePhoto(screen, RESULT_OK, Phone.jpeg());
        // Two accepted photos give two laid-out rows.
        assertEquals(2, rows.getChildCount());

        row(rows, 0).findViewById(R.id.view_image_Btn).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.preview_land_image)).getDrawable());
        preview.findViewById(R.id.ok_btn_preview_image).performClick();
        assertFalse(preview.isShowing());

        // Row 0 is the first photo, so deleting it must remove that file from disk and leave one
        // item.
        row(rows, 0).findViewById(R.id.delete_image_btn).performClick();
        Phone.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(first.exists());

        screen.findViewById(R.id.btn_save_land_image).performClick();
        assertTrue(screen.isFinishing());
        try (Cursor saved = DatabaseOpenHelper.getInstance(app).rawQuery(
                "SELECT land_img_path FROM LandImageDetails WHERE farmer_id = ?", new String[]{"9876543210"})) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            // The stored path is the second photo's absolute path, as Uri.fromFile(file).getPath()
            // returns the file's absolute path.
            assertEquals(second.getAbsolutePath(), saved.getString(0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real, so an empty file is unreadable
    public void onlyATakenPhotoBecomesARowAndASquareOneStaysSquare() throws Exception {
        CaptureLandImageActivity screen = openWithCamera();
        RecyclerView rows = screen.findViewById(R.id.rv_land_images);

        // A cancelled camera adds no row and shows no dialog.
        takePhoto(screen, RESULT_CANCELED, null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());

        // RESULT_OK without a JPEG leaves an empty file, so scaling fails: still no row, and the
        // error dialog is showing.
        takePhoto(screen, RESULT_OK, null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A 1000 by 1000 photo is expected back in the same file as 728 by 728, so the rewrite
        // keeps the square shape.
        File square = takePhoto(screen, RESULT_OK, Phone.jpeg(1000, 1000));
        assertEquals(1, rows.getAdapter().getItemCount());
        byte[] bytes = Files.readAllBytes(square.toPath());
        Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals("728x728", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void cameraOpensOnceItsPermissionIsGranted() throws Exception {
        // Opened without granting the camera permission.
        CaptureLandImageActivity screen = Phone.open(new Intent(app, CaptureLandImageActivity.class));

        screen.findViewById(R.id.btn_capture_land_image).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The first tap only asks; no camera intent may have started yet.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // Answering the prompt by hand with a grant must start the camera intent.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void viewShowsThePhotoOfTheListGivenLast() throws Exception {
        CaptureLandImageActivity screen = openWithCamera();
        RecyclerView rows = screen.findViewById(R.id.rv_land_images);
        takePhoto(screen, RESULT_OK, Phone.jpeg());
        File other = new File(app.getCacheDir(), "other.jpg");
        Files.write(other.toPath(), Phone.jpeg(60, 20));

        ((CaptureLandImageAdapter) rows.getAdapter()).updateData(new ArrayList<>(Arrays.asList(Uri.fromFile(other))));
        Phone.idle();
        row(rows, 0).findViewById(R.id.view_image_Btn).performClick();
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.preview_land_image);
        assertEquals(60, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void eachRowShowsItsOwnLabel() {
        // Two holders bound to two positions must each get a label starting with "JPEG_".
        CaptureLandImageAdapter adapter = new CaptureLandImageAdapter(
                new ArrayList<>(Arrays.asList(Uri.parse("file:///a.jpg"), Uri.parse("file:///b.jpg"))));
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder first = adapter.createViewHolder(parent, 0);
        RecyclerView.ViewHolder second = adapter.createViewHolder(parent, 0);

        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        assertTrue(label(first).startsWith("JPEG_"));
        assertTrue(label(second).startsWith("JPEG_"));
    }

    private CaptureLandImageActivity openWithCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Phone.open(new Intent(app, CaptureLandImageActivity.class));
    }

    /**
     * Taps Capture and plays the camera: writes the JPEG, when there is one, to the file its output
     * Uri names, then answers with the result. Returns that file.
     */
    private static File takePhoto(Activity screen, int result, byte[] jpeg) throws Exception {
        screen.findViewById(R.id.btn_capture_land_image).performClick();
        return Phone.camera(screen, result, jpeg);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, which would fail
        // here with a NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.Image_text1)).getText().toString();
    }
}
