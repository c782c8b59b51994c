/*
 * Shows a fullscreen splash while the ad SDK starts and an interstitial loads, then moves on to
 * AdActivity. LaunchThread waits 5 s when online or 1 s when offline, then switches to the UI
 * thread. There it shows the interstitial if it has loaded, and otherwise goes straight to
 * AdActivity. When a shown ad closes, its listener opens AdActivity.
 */
package com.example.mansuits.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mansuits.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AdsInitializer;
import unnamed.FullScreenAd;

public class SplashScreenActivity extends AppCompatActivity {
    private FullScreenAd interstitialAd;
    AdRequest adRequest;
    TextView statusText;
    private FirebaseAnalytics analytics;

    /**
     * Returns false when there is no active network or the active one isn't connected.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);  // Set the format of the window to 8888
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Back finishes the screen and ends the whole process.
     */
    public void onBackPressed() {
        finish();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        analytics = FirebaseAnalytics.getInstance(this);

        AdsInitializer.initialize(this, getString(R.string.ads_connect_key));

        statusText = findViewById(R.id.status_text);

        interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.facebook_interstitial));
        adRequest = new AdRequest.AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
        new LaunchThread().start();
    }


    class LaunchThread extends Thread {
        public void run() {
            try {
                if (SplashScreenActivity.isNetworkAvailable(SplashScreenActivity.this.getApplicationContext())) {
                    // The longer wait when online gives the interstitial time to load before the
                    // check.
                    sleep(5000);
                } else {
                    sleep(1000);
                }
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Navigation runs in finally, so an interrupted sleep still moves on.
                SplashScreenActivity.this.runOnUiThread(new NavigateRunnable());
            }
        }

        class NavigateRunnable implements Runnable {
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                    Intent myIntent = new Intent(SplashScreenActivity.this,AdActivity.class);
                    startActivity(myIntent);
                }
                // The listener is attached after show is called; onAdClosed finishes the splash
                // and opens AdActivity.
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                        Intent myIntent = new Intent(SplashScreenActivity.this,AdActivity.class);
                        startActivity(myIntent);
                    }
                });
            }
        }
    }
}
