package com.fenvivio.odishaselffarmerregistration.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.odishaselffarmerregistration.R;

/**
 * Takes land photos with the camera and stores them as LandImageDetails rows.
 */
public class CaptureLandImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_land_image);
    }
}
