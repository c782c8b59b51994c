/*
 * Shows a two-column suit grid and hands the chosen suit back to the calling activity as the
 * "result" extra with RESULT_OK. The grid's data comes from the "urlSuit" and "dressCnt"
 * preferences. A cached "urlSuit" leads either to the "SuitCallDt" due-date check (online) or
 * straight to the grid (offline), while no cache registers a connectivity receiver and leaves
 * loading to onNetworkDataReady. SuitLoadTask syncs through SuitDataLoader on a worker thread,
 * stores the next due date and rebuilds the grid. StickerActivity writes the same "SuitCallDt"
 * key, so a sync from either screen moves the due date for both.
 */
package com.example.mansuits.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mansuits.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AdapterCallbacks;
import unnamed.BitmapSaver;
import unnamed.ConnectivityReceiver;
import unnamed.SuitDataLoader;
import unnamed.SuitGridAdapter;

public class SuitsActivity extends AppCompatActivity implements ConnectivityReceiver.NetworkListener {
    private RecyclerView recyclerView;
    private RelativeLayout snackbarAnchor;

    private ProgressBar progressBar;

    private AdView adView;
    private FirebaseAnalytics firebaseAnalytics;

    private ActivityHelper preferences;
    /**
     * These are the file names listed from the "thumb_suits" asset folder in onCreate; the field
     * stays null if listing fails.
     */
    private String[] thumbFileNames;
    private String thumbFolder;
    private ConnectivityReceiver connectivityReceiver = null;

    /**
     * Keep the same pattern for writing and reading "SuitCallDt".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());

    private Boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suits);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        {//Admob
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdEventListener(){
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                }
            });
        }

        // Views are bound first because the offline and due-date paths below call setupAdapter,
        // which uses recyclerView.
        bindViews();

        preferences = new ActivityHelper(this);
        thumbFolder = "thumb_suits";
        try {
            thumbFileNames = getAssets().list(thumbFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This activity becomes the static listener before any receiver exists; onDestroy clears
        // it only while it still points at this screen.
        ConnectivityReceiver.listener = this;
        if (!BitmapSaver.isNetworkAvailable(this)) {
            BitmapSaver.requestConnection(this);
        }

        // A non-null "urlSuit" counts as cached data: online it passes through the due-date check,
        // offline the grid is built from the cache without syncing.
        if (preferences.getString("urlSuit") != null) {
            if (BitmapSaver.isNetworkAvailable(this))
                fetchData("SuitCallDt");
            else
                setupAdapter();
        } else {
            // Without a cache nothing is shown yet; the receiver is registered only here, which is
            // why its field can stay null.
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Syncs when no due date is stored under dateKey or the current time is strictly after it, and
     * otherwise shows the cached grid; a date that fails to parse is printed and nothing else
     * happens.
     */
    public void fetchData(String dateKey)
    {
        String fetchDate = preferences.getString(dateKey);
        if (fetchDate != null) {
            Date currentDate = new Date();

            try {
                Date dueDate = dateFormat.parse(fetchDate);

                // Worked case: a due time one second ahead gives a negative compareTo, so the
                // cache is shown.
                if (currentDate.compareTo(dueDate) > 0)
                    new SuitLoadTask(SuitsActivity.this).execute();
                else
                    setupAdapter();

            } catch (ParseException e) {
                e.printStackTrace();

            }
        } else {
            new SuitLoadTask(SuitsActivity.this).execute();
        }
    }



    @Override
    public void onNetworkDataReady() {

        // This runs only while nothing is cached; after "urlSuit" is stored, further connectivity
        // callbacks are ignored.
        if (preferences.getString("urlSuit") == null) {
            Log.i("onNetworkDataReady", " : urlSuit");
            if (BitmapSaver.isNetworkAvailable(this)) {
                Log.i("onNetworkDataReady", " : GetSuitData");
                new SuitLoadTask(SuitsActivity.this).execute();
            } else {
                // Offline without a cache, the adapter still gets whatever the preferences return
                // for the missing keys, and then a snackbar reports the lost connection.
                Log.i("onNetworkDataReady", " : settabdata");
                setupAdapter();
                Snackbar.make(snackbarAnchor, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public void setupAdapter() {
        try {
            // The adapter is built from "urlSuit" and "dressCnt"; any failure in construction is
            // only printed below.
            SuitGridAdapter adapter = new SuitGridAdapter(this, preferences.getString("urlSuit"),preferences.getInt("dressCnt"), new AdapterCallbacks.SuitSelectListener() {
                @Override
                public void onSuitSelected(String result) {
                    Intent intent = new Intent();
                    // The "" + result concatenation turns a null result into the text "null", so
                    // the extra is never null.
                    intent.putExtra("result", ""+result);
                    // The result is set before finish so the caller receives RESULT_OK with the
                    // extra.
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindViews() {
        recyclerView = findViewById(R.id.recyclerViewSuits);
        progressBar = findViewById(R.id.progressBar3);
        snackbarAnchor = findViewById(R.id.rootLayout);
    }

    /**
     * The receiver exists only if onCreate found no cache, hence the null check. The static
     * listener lets this screen go.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        if (ConnectivityReceiver.listener == this)
            ConnectivityReceiver.listener = null;
    }



    /**
     * As an inner class, the task reaches the activity's preferences, progressBar and dateFormat;
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    class SuitLoadTask extends AsyncTask<Void, Void, Void> {
        Context context;

        public SuitLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This is a blocking sync off the main thread; nothing about success is passed on, so
            // the steps after it always run.
            new SuitDataLoader(SuitsActivity.this).syncWithServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // The due date is stored on every finish, so fetchData holds back the next sync until
            // the date from BitmapSaver.addDays(now, 1) has passed.
            preferences.setString("SuitCallDt",dateFormat.format(BitmapSaver.addDays(new Date(),1)));
            // Rebuilds the grid from the preferences as the sync left them.
            setupAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
