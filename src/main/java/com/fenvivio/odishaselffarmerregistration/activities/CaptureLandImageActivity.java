/*
 * Capture asks for the camera permission when it is missing and, once granted, starts the camera
 * with a FileProvider Uri for a fresh FileManager file, remembered in tempLandImage. On RESULT_OK,
 * onActivityResult shrinks that file and appends its Uri to imageUriList, which the adapter lists.
 * The adapter's delete and view taps remove a Uri and its file, or decode one into a preview
 * dialog. Save writes one LandImageDetails row per listed Uri under the AppPreferences user ID and
 * closes the screen. takePhotoCameraLandImage must set tempLandImage before the matching result
 * arrives.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.CaptureLandImageAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelLandImage;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes land photos with the camera and stores them as LandImageDetails rows.
 */
public class CaptureLandImageActivity extends AppCompatActivity {

    /**
     * Request code of the camera permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int CAMERA_PERM_CODE = 101;
    /**
     * Request code of the camera launch; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private final int REQUEST_CAPTURE_LAND_IMAGE = 2637;

    private Toolbar mToolbar;
    private RecyclerView rvLandImages;
    private Button btnCaptureLandImage, btnSaveLandImage;
    private CaptureLandImageAdapter landImageAdapter;
    /**
     * File Uris of the taken photos. The adapter shows this list object itself.
     */
    private ArrayList<Uri> imageUriList = new ArrayList<>();
    /**
     * The file the camera was last asked to write into.
     */
    private File tempLandImage;
    FileManager fileManager;
    /**
     * Created in onCreate; on save its user ID is written as each row's farmer_id.
     */
    AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the title string are loaded after it.
        Utils.setLanguage(this);
        setContentView(R.layout.activity_capture_land_image);

        preferences = new AppPreferences(this);
        fileManager = new FileManager(this);
        // Both calls look views up by id, so they must follow setContentView.
        setupActionBar();
        initUI();
    }

    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout__gen_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.ui_land_images));
    }

    private void initUI() {
        rvLandImages = findViewById(R.id.rv_land_images);
        btnCaptureLandImage = findViewById(R.id.btn_capture_land_image);
        btnSaveLandImage = findViewById(R.id.btn_save_land_image);

        landImageAdapter = new CaptureLandImageAdapter(imageUriList);
        // Set before the adapter makes its first row, as rows keep the listener they were made with.
        landImageAdapter.setonItemClickListener(new CaptureLandImageAdapter.onItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Removes the Uri from the list the adapter shows before notifying it, so the
                // adapter's count already matches; the photo file is deleted too, so save no
                // longer sees it.
                new File(imageUriList.remove(position).getPath()).delete();
                landImageAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onViewClick(Uri imageUri) {
                // decodeFile returns null for a file it cannot read, and the preview then shows an
                // empty image.
                showDialog(BitmapFactory.decodeFile(imageUri.getPath()));
            }
        });
        rvLandImages.setAdapter(landImageAdapter);

        btnCaptureLandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the grant, the camera starts from onRequestPermissionsResult once the
                // user allows it, so a single tap still ends at the camera.
                if (ContextCompat.checkSelfPermission(CaptureLandImageActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CaptureLandImageActivity.this,
                            new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_CODE);
                } else {
                    takePhotoCameraLandImage();
                }
            }
        });

        btnSaveLandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller passes no farmer, so the photos are stored under the logged-in user.
                for (Uri imageUri : imageUriList) {
                    ModelLandImage modelLandImage = new ModelLandImage();
                    modelLandImage.setFarmer_id(preferences.getUserID());
                    modelLandImage.setLand_img_path(imageUri.getPath());
                    // One insert per listed Uri; with an empty list nothing is written and the
                    // screen still closes.
                    DbUtils.insertOrUpdateLandImageDetails(CaptureLandImageActivity.this, modelLandImage);
                }
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERM_CODE) {
            // An empty grantResults array, as when the prompt is dismissed, is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhotoCameraLandImage();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void takePhotoCameraLandImage() {
        // Each launch overwrites tempLandImage, so onActivityResult reads the file of the latest
        // launch.
        tempLandImage = new File(fileManager.generateFarmerLandImage(this));
        // The authority string must match a FileProvider the app declares; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri outputFileUri = FileProvider.getUriForFile(this,
                "com.fenvivio.odishaselffarmerregistration.provider", tempLandImage);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write into the content Uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT the camera saves into that file and the returned Intent need not carry
        // the image, which is why onActivityResult reads tempLandImage and ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_CAPTURE_LAND_IMAGE);
    }

    private void showDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.preview_land_image_layout);
        ImageView previewImage = (ImageView) dialog.findViewById(R.id.preview_land_image);
        previewImage.setImageBitmap(bitmap);
        ImageView ivOk = (ImageView) dialog.findViewById(R.id.ok_btn_preview_image);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a taken photo becomes a row. A photo that cannot be read shows a message instead.
        if (requestCode == REQUEST_CAPTURE_LAND_IMAGE && resultCode == RESULT_OK) {
            try {
                // Rewrites the photo file smaller before it is listed; an unreadable file, such as
                // one the camera left empty, throws and no row is added.
                Utils.scaleBitmap(tempLandImage);
                imageUriList.add(Uri.fromFile(tempLandImage));
                // The Uri was appended, so the new row's position is the last index, size minus
                // one.
                landImageAdapter.notifyItemInserted(imageUriList.size() - 1);
            } catch (Exception ex) {
                Logger.log(ex);
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name),
                        "Capture Image failed, please try again").show();
            }
        }
    }
}
