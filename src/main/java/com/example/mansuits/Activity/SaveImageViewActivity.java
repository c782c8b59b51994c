/*
 * Shows a just-saved image from the "saveImage" path, lets the user share it or return home, and
 * fills a native ad below it. The share button sends a FileProvider content URI from API 22 and a
 * plain file URI on older versions. loadNativeAd builds a loader whose callback inflates an ad
 * layout, binds it with populateAdView and swaps it into the frame. The current ad is kept in
 * nativeAd so it can be replaced or released in onDestroy.
 */
package com.example.mansuits.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.mansuits.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.NativeAdItem;
import unnamed.NativeAdLoader;
import unnamed.NativeAdSettings;
import unnamed.VideoSettings;

public class SaveImageViewActivity extends AppCompatActivity {
    private ImageView imageView,homeButton;
    private Button shareButton;
    private RelativeLayout backLayout;
    private String imagePath;
    private Bitmap savedBitmap;
    /**
     * The ad shown now; it is destroyed when a newer ad replaces it or when the activity is
     * destroyed.
     */
    private NativeAdItem nativeAd;
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edit);

        analytics = FirebaseAnalytics.getInstance(this);
        // The toast confirms a save that happened before this screen opened; this screen only
        // displays the file.
        Toast.makeText(this, getResources().getString(R.string.image_saved_successfully), Toast.LENGTH_SHORT).show();
        initViews();

        imagePath = getIntent().getStringExtra("saveImage");
        // decodeFile returns null for a missing or undecodable path, which leaves the image view
        // empty.
        savedBitmap = BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(savedBitmap);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File imageFile = new File(imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // From API 22 the file is shared through the FileProvider authority, which must
                // match a provider declared for the app; older versions get a raw file URI.
                if(Build.VERSION.SDK_INT>=22){
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),"com.example.mens.suits.photo.editor.provider", imageFile));
                }
                else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                }
                // Lets the receiving app read the content URI without holding a storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),AdActivity.class);
                // Clears the task, so pressing back on the home screen doesn't return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        loadNativeAd();
    }

    private void initViews() {
        imageView=findViewById(R.id.save_edit_image_view);
        shareButton=findViewById(R.id.share_button);
        backLayout=findViewById(R.id.backLayout1);
        homeButton=findViewById(R.id.homeButton);
    }

    /**
     * Each asset view is registered with the ad view before its content is set. Missing optional
     * assets are hidden with INVISIBLE so the layout keeps their space, except the icon, which
     * uses GONE. setNativeAd comes last and ties the view to the ad.
     */
    private void populateAdView(NativeAdItem nativeAd, UnifiedNativeAdView unifiedNativeAdView){
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView)unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if(nativeAd.getBody()==null){
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        }
        else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if(nativeAd.getCallToAction()==null){
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if(nativeAd.getIcon()==null){
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        }
        else {
            ((ImageView)unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if(nativeAd.getStarRating()==null){
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        else {
            ((RatingBar)unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if(nativeAd.getAdvertiser()==null){
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }
        else {
            ((TextView)unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    private void loadNativeAd(){
        NativeAdLoader.Builder builder=new NativeAdLoader.Builder(this,getString(R.string.admob_native));
        builder.forNativeAd(new NativeAdItem.OnLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdItem ad) {
                // An ad that arrives after the screen is gone is released at once.
                if (isDestroyed()) {
                    ad.destroy();
                    return;
                }
                if(nativeAd!=null){
                    // The previous ad is released before the new one replaces it.
                    nativeAd.destroy();
                }
                nativeAd=ad;
                FrameLayout frameLayout = findViewById(R.id.frameLayout);
                UnifiedNativeAdView unifiedNativeAdView=(UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.admob_native_layout,null);
                populateAdView(ad,unifiedNativeAdView);
                // Removing the old children first leaves only one ad view in the frame.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });

        // Video ads start muted.
        VideoSettings videoSettings =new VideoSettings.Builder().setStartMuted(true).build();
        builder.withNativeAdSettings(new NativeAdSettings.Builder().setVideoSettings(videoSettings).build());
        // Load failures are ignored, so the frame keeps whatever it held before.
        NativeAdLoader adLoader=builder.withAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.AdRequestBuilder().build());
    }

    @Override
    public void onDestroy() {
        // Releases the ad on screen before the activity goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
