package br.com.pritedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Street View of a stop, at the extras "latitude" and "longitude" (double).
 */
public class StreetViewActivity extends AppCompatActivity {

    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
    }
}
