/*
 * Shows a three-column sticker grid built from the "urlSuit" and "stickerCnt" values kept in
 * ActivityHelper preferences, and refreshes them from the server when due. onCreate loads a banner
 * ad. With "urlSuit" cached, it either checks the "SuitCallDt" due date (online) or shows the
 * cache at once (offline). With no cache, it registers a connectivity receiver and leaves loading
 * to onNetworkDataReady. StickerLoadTask runs SuitDataLoader.syncWithServer on a worker thread,
 * then stores the next due date and rebuilds the grid; the static ConnectivityReceiver.listener is
 * set in onCreate and cleared in onDestroy.
 */
package com.example.mansuits.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AdapterCallbacks;
import unnamed.ActivityHelper;
import unnamed.BitmapSaver;
import unnamed.ConnectivityReceiver;
import unnamed.StickerGridAdapter;
import unnamed.SuitDataLoader;

public class StickerActivity extends AppCompatActivity implements ConnectivityReceiver.NetworkListener {
    private RecyclerView recyclerView;
    private RelativeLayout backLayout, rootLayout;
    private AdView adView;

    private ProgressBar progressBar;

    private FirebaseAnalytics firebaseAnalytics;

    private ActivityHelper preferences;
    private ConnectivityReceiver connectivityReceiver = null;

    /**
     * The same pattern must be used to write and to parse "SuitCallDt".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        {//Admob
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
            adView.loadAd(adRequest);
            // The ad view is shown only after an ad arrives and is set to GONE on failure, so it
            // takes no layout space then.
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

        preferences = new ActivityHelper(this);
        recyclerView = findViewById(R.id.recyclerView);
        backLayout = findViewById(R.id.backLayout);
        progressBar = findViewById(R.id.progressBar3);
        rootLayout = findViewById(R.id.rootLayout);

        // This is set before any receiver is registered so a connectivity callback can reach this
        // screen; another screen may replace it, which is why onDestroy clears it only while it
        // still points here.
        ConnectivityReceiver.listener = this;
        // Starting offline only prompts for a connection; execution goes on and the branches below
        // still run.
        if (!BitmapSaver.isNetworkAvailable(this)) {
            BitmapSaver.requestConnection(this);
        }

        // A non-null "urlSuit" is treated as a filled cache: online it goes through the due-date
        // check, offline the cached grid is shown without any sync.
        if (preferences.getString("urlSuit") != null) {
            if (BitmapSaver.isNetworkAvailable(this))
                fetchData("SuitCallDt");
            else
                setupAdapter();
        } else {
            // With no cache the grid stays empty for now, and this receiver, registered only in
            // this branch, is the one onDestroy later unregisters.
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Loads when the date stored under dateKey is missing or already passed, and otherwise shows
     * the cached grid. If the date will not parse, nothing is shown at all.
     */
    public void fetchData(String dateKey)
    {
        // The stored text must follow dateFormat's pattern, as written in
        // StickerLoadTask.onPostExecute.
        String fetchDate = preferences.getString(dateKey);
        if (fetchDate != null) {
            Date currentDate = new Date();

            try {
                Date dueDate = dateFormat.parse(fetchDate);

                // compareTo is positive only when now is strictly after the due time; a current
                // time equal to it still shows the cache.
                if (currentDate.compareTo(dueDate) > 0)
                    new StickerLoadTask(StickerActivity.this).execute();
                else
                    setupAdapter();

            } catch (ParseException e) {
                e.printStackTrace();

            }
        } else {
            // With no due date stored yet, a sync runs straight away.
            new StickerLoadTask(StickerActivity.this).execute();
        }
    }

    @Override
    public void onNetworkDataReady() {
        // This acts only while no cache exists; once "urlSuit" is stored, later connectivity
        // callbacks leave the screen unchanged.
        if (preferences.getString("urlSuit") == null) {
            if (BitmapSaver.isNetworkAvailable(this)) {
                new StickerLoadTask(StickerActivity.this).execute();
            } else {
                // Still offline: the adapter is built from whatever the preferences return for the
                // missing keys, and then the user is told there is no connection.
                setupAdapter();
                Snackbar.make(rootLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public void setupAdapter() {
        // Any exception while building the adapter is only printed, and the RecyclerView keeps its
        // previous adapter or none.
        try {
            // The select listener overrides nothing, so picking a sticker triggers no action from
            // this screen.
            StickerGridAdapter adapter = new StickerGridAdapter(
                    this,
                    preferences.getString("urlSuit"),
                    preferences.getInt("stickerCnt"),
                    new AdapterCallbacks.StickerSelectListener() {
                    });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only when onCreate registered the receiver, that is, when no cache existed at
     * start. The static listener lets this screen go.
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
     * As an inner class, the task uses the activity's views, preferences and dateFormat directly;
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    class StickerLoadTask extends AsyncTask<Void, Void, Void> {
        Context context;

        public StickerLoadTask(Context context) {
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
            // The task reports no result, so onPostExecute runs the same way whatever the sync
            // did.
            new SuitDataLoader(StickerActivity.this).syncWithServer();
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
            // The due date is stored every time the task finishes, so fetchData shows the cache
            // until the date from BitmapSaver.addDays(now, 1) has passed.
            preferences.setString("SuitCallDt",dateFormat.format(BitmapSaver.addDays(new Date(),1)));
            // The grid is rebuilt after the sync so it reads the preference values as the sync
            // left them.
            setupAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
