/*
 * Lets the user crop an image whose file path arrives as "picturePath", in free or square mode
 * with 90-degree rotation, and saves the result as "img.png" through BitmapSaver. The four tab
 * layouts share one click handler, which sets the crop mode or rotation and highlights the
 * matching icon through selectTab. The done tab either returns the saved path to the caller when
 * "forResult" is 1, or opens ImageActivity with it. A banner ad loads in onCreate and stays
 * visible only if it loads.
 */
package com.example.mansuits.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mansuits.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.isseiaoki.simplecropview.CropImageView;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BitmapLoader;
import unnamed.BitmapSaver;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout freeLayout, squareLayout, rotateLayout, doneLayout;
    private ImageView freeButton, squareButton, rotateButton, doneButton;
    private CropImageView cropView;
    private AdView adView;

    String picturePath;
    Bundle extras;
    /**
     * Stays 0 unless the intent carries "forResult", since getInt yields 0 for a missing key.
     * AdActivity's intents never set it, so from there the done tab opens ImageActivity.
     */
    int forResultMode = 0;
    private String resultPath;

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        analytics = FirebaseAnalytics.getInstance(this);

        adView = findViewById(R.id.adView_crop);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        adView.loadAd(adRequest);

        // The banner's visibility follows whichever callback arrives: shown on load, removed from
        // the layout on failure.
        adView.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });


        findViews();

        freeLayout.setOnClickListener(this);
        squareLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);

        cropView.setCropMode(CropImageView.CropMode.FREE);

        extras = getIntent().getExtras();
        // Without extras, no bitmap is set and the crop view stays empty.
        if (extras != null) {
            picturePath = extras.getString("picturePath");
            forResultMode = extras.getInt("forResult");

            Bitmap bitmap = BitmapLoader.getInstance().loadScaledBitmap(picturePath);
            cropView.setImageBitmap(bitmap);
        }

        // Free mode is the starting crop mode, so its tab is highlighted to match.
        selectTab(freeButton);
    }


    private void findViews() {
        freeLayout = findViewById(R.id.rv_crop_free);
        freeButton = findViewById(R.id.tab_crop_free);

        squareLayout = findViewById(R.id.rv_crop_square);
        squareButton = findViewById(R.id.tab_crop_square);

        rotateLayout = findViewById(R.id.rv_crop_rotate);
        rotateButton = findViewById(R.id.tab_crop_rotate);

        doneLayout = findViewById(R.id.rv_crop_done);
        doneButton = findViewById(R.id.tab_crop_done);

        cropView = findViewById(R.id.crop_image);

    }

    /**
     * Clears all four icons before selecting one, so at most one is highlighted, and null leaves
     * none selected.
     */
    private void selectTab(ImageView button) {
        freeButton.setSelected(false);
        squareButton.setSelected(false);
        rotateButton.setSelected(false);
        doneButton.setSelected(false);

        if (button != null) {
            button.setSelected(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_crop_free:
                cropView.setCropMode(CropImageView.CropMode.FREE);
                selectTab(freeButton);
                break;
            case R.id.rv_crop_square:
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                selectTab(squareButton);
                break;
            case R.id.rv_crop_rotate:
                // Each tap turns the image another 90 degrees and keeps the current crop mode,
                // though the rotate icon takes the highlight.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                selectTab(rotateButton);
                break;
            case R.id.rv_crop_done:

                selectTab(doneButton);

                Bitmap bitmap = cropView.getCroppedBitmap();

                resultPath = BitmapSaver.saveBitmap(getApplicationContext(), bitmap, "img.png").toString();
                if (forResultMode == 1) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("myResult", resultPath);
                    // Result code 1111 is used instead of RESULT_OK, so the caller must test for
                    // 1111 and read the path from "myResult".
                    setResult(1111, resultIntent);
                    finish();

                } else {
                    Intent cropIntent = new Intent(this, ImageActivity.class);
                    cropIntent.putExtra("cropImage", resultPath);
                    // If an ImageActivity is already in the task, everything above it, this screen
                    // included, is closed. Otherwise it opens on top and this screen stays beneath
                    // it.
                    cropIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(cropIntent);
                }

                break;
        }
    }


}
