/*
 * Serves as a start screen that turns a gallery pick or a camera shot into a file path, passes it
 * to CropActivity, and shows a three-column grid of ads. The ad grid is built from JSON cached in
 * prefs under "AdJson". onCreate starts FetchAdTask when that cache or its "nextCallDate" is
 * missing or past, and the task's result refreshes AdAdapter and rewrites both keys.
 * createTempFile sets cameraImagePath before the camera starts, and onActivityResult reads it
 * back. Back presses go through a counter in prefs that decides when to show a rating dialog, and
 * either dialog button finishes the screen.
 */
package com.example.mansuits.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mansuits.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.BitmapSaver;

public class AdActivity extends AppCompatActivity implements View.OnClickListener{

    private RelativeLayout cameraButton, pickButton;
    private ImageView infoButton;
    private RecyclerView adList;
    private AdAdapter adAdapter;
    /**
     * Absolute path of the picked gallery image, read from the MediaStore DATA column and used
     * only to fill the crop intent.
     */
    private String picturePath;
    /**
     * Path of the camera's target file. It must be set before the capture starts, because the
     * result for request code 2 carries no path and relies on this field.
     */
    private String cameraImagePath;
    private ActivityHelper prefs;
    private FirebaseAnalytics analytics;

    /**
     * The same pattern both writes and parses "nextCallDate", so the stored string always
     * round-trips.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd HH:mm:ss", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        // From API 23 on, without the permissions this screen hands over to the one that asks
        // for them, and stops its own setup here.
        if (Build.VERSION.SDK_INT >= 23){
            if (RequestPermissionsActivity.redirectIfNoPermissions(this)) {
                return;
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        initViews();
        // Request code 1 marks a gallery pick, and onActivityResult uses it to tell the two image
        // sources apart.
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick,1);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        // Created here, ahead of the cache reads below. FetchAdTask and handleBackPress also
        // depend on it.
        prefs = new ActivityHelper(this);

        adList = findViewById(R.id.rv_ad_list);
        // Three ads per row.
        adList.setLayoutManager(new GridLayoutManager(this, 3));
        JSONObject itemsJson = null;
        // "{}" parses to an empty object. On a first run the adapter finds no "list" key, falls
        // back to an empty array and shows nothing until FetchAdTask delivers data.
        String defaultString = "{}";
        try {
            itemsJson = new JSONObject(prefs.getStringWithDefault("AdJson", defaultString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adAdapter = new AdAdapter(this, itemsJson);
        adList.setAdapter(adAdapter);

        // Refresh the ad list when nothing is cached yet or the cached copy has expired
        if (prefs.getStringWithDefault("AdJson", null)==null || prefs.getStringWithDefault("nextCallDate", null) == null) {
            // The empty string goes to doInBackground, which never reads its parameters.
            new FetchAdTask(getResources().getString(R.string.ad_api)).execute("");
        }else {
            String nextDateCallString = prefs.getStringWithDefault("nextCallDate", null);
            Date currentDate = new Date();
            try {
                // compareTo is positive only when now is strictly after the stored date. An
                // unparsable stored date is logged and no fetch happens, and since only
                // handleResult overwrites that string, every later start skips the fetch too.
                if (currentDate.compareTo(dateFormat.parse(nextDateCallString))>0){
                    new FetchAdTask(getResources().getString(R.string.ad_api)).execute("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        infoButton = findViewById(R.id.tab_info);
        infoButton.setOnClickListener(this);
    }

    private void initViews() {
        cameraButton = findViewById(R.id.rv_camera);
        pickButton = findViewById(R.id.rv_gallery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful results are handled, so a cancelled pick or capture leaves the screen as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri selectedImage = data.getData();

                // The DATA column holds the image's file-system path, which is passed on as
                // "picturePath" instead of the content URI.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);

                // Only the first row is read, since the query targets a single image URI.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();

                Intent cropIntent = new Intent(this, CropActivity.class);
                cropIntent.putExtra("picturePath", picturePath);
                startActivity(cropIntent);
            }
            // The camera wrote into the file named by cameraImagePath, so that path is forwarded
            // and data is not read in this case.
            if (requestCode == 2) {
                Intent cropIntent = new Intent(this, CropActivity.class);
                cropIntent.putExtra("picturePath", cameraImagePath);
                startActivity(cropIntent);
            }
        }
    }
    /**
     * Launches the camera only when some app handles ACTION_IMAGE_CAPTURE. With no handler nothing
     * happens and no message is shown. The capture goes to the file from createTempFile through a
     * FileProvider content URI.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try { photoFile = createTempFile(); }
            catch (Exception ex) { Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show(); }
            if (photoFile != null) {
                // The authority string has to match the provider's declaration in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(this, "com.example.mens.suits.photo.editor.provider",photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // On API 21 and below, the URI is also attached as ClipData with read and write
                // grant flags, so the camera app gets permission on the content URI.
                if (Build.VERSION.SDK_INT <= 21) {
                    intent.setClipData(ClipData.newRawUri("", photoUri));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Builds the path only, without creating the file, and always uses "temp.jpg" at the external
     * storage root, so each capture overwrites the last one. Setting cameraImagePath here is what
     * lets onActivityResult find the photo.
     */
    private File createTempFile(){
        File myDir=new File(Environment.getExternalStorageDirectory().toString());
        File file = new File(myDir, "temp.jpg");
        cameraImagePath = file.getAbsolutePath();
        return file;
    }

    @Override
    public void onClick(View v) {
        // Only the info tab is routed here, because the camera and gallery buttons have their own
        // listeners.
        switch (v.getId()){
            case R.id.tab_info:
                Intent infoIntent = new Intent(Intent.ACTION_VIEW);
                infoIntent.setData(Uri.parse(getString(R.string.url_more_apps_simple_string)));
                startActivity(infoIntent);
                break;
        }
    }

    /**
     * Expects JSON shaped as {"url": base, "list": [{"ic", "id", "nm"}, ...]}. The "url" value
     * prefixes each "ic" image name, and the market prefix resource prefixes each "id".
     */
    class AdAdapter extends RecyclerView.Adapter<AdViewHolder> {
        LayoutInflater inflater;
        JSONArray items;
        String baseUrl;
        Context context;
        String marketPrefix;
        public AdAdapter(Context context, JSONObject itemList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // A missing "list" or a missing "url" both end in the catch, which empties items, so
            // the grid shows nothing.
            try {
                this.items = itemList.getJSONArray("list");
                this.baseUrl = itemList.getString("url");
            } catch (JSONException e) {
                items = new JSONArray();
            }
            marketPrefix = context.getString(R.string.market_url_prefix);
        }

        /**
         * Here a missing "list" keeps the old data. If only "url" is missing, items has already
         * been replaced while baseUrl stays old, and notifyDataSetChanged is skipped.
         */
        public void updateData(JSONObject itemList){
            try {
                this.items = itemList.getJSONArray("list");
                this.baseUrl = itemList.getString("url");
                this.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return createItemHolder(parent, position);
        }

        @Override
        public void onBindViewHolder(final AdViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        public AdViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(itemView);
        }

        /**
         * For baseUrl "B/" and an item {"ic":"a.png","id":"p","nm":"T"}, the image loads from
         * "B/a.png", the title reads "T", and a tap opens the market prefix followed by "p". An
         * item missing a key is logged, and its holder keeps whatever it showed before.
         */
        public void bindItem(final AdViewHolder viewHolder, final int position) {
            try {
                JSONObject jsonObject = items.getJSONObject(position);
                final String imageUrl = baseUrl+jsonObject.getString("ic");
                final String marketUrl = marketPrefix+jsonObject.getString("id");
                viewHolder.titleView.setText(jsonObject.getString("nm"));
                Glide.with(context).load(imageUrl).placeholder(BitmapSaver.placeholderImage).into(viewHolder.imageView);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent infoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        context.startActivity(infoIntent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.length();
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView titleView;

        public AdViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.rv_ad_item);
            imageView = itemView.findViewById(R.id.iv_ad_item);
            titleView = itemView.findViewById(R.id.tv_ad_title);
        }
    }

    /**
     * Posts the app id as a form-encoded body to the given URL on a background thread. The whole
     * response then goes to handleResult on the main thread.
     */
    class FetchAdTask extends AsyncTask<String, Void, String> {

        String url;

        public FetchAdTask(String url) {
            this.url = url;
        }

        protected void onPreExecute() {
        }

        protected String doInBackground(String... params) {
            String response = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);// Do output = False if only receiving data from server

                connection.setDoInput(true); //Do Input = false if only sending data to server

                JSONObject postDataParams = new JSONObject();
                postDataParams.put("appId", "com.example.mens.suits.photo.editor");

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body comes from buildQuery, so it reads "appId=" followed by the URL-encoded
                // id.
                writer.write(buildQuery(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                // The status code is requested but not checked. An error status makes
                // getInputStream throw, which ends in the catch with a null response.
                connection.getResponseCode();
                BufferedReader in=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line;
                // readLine drops line breaks, so the response is joined into one line, which JSON
                // parsing does not need.
                while((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();
                response = sb.toString();
            } catch (Exception e) {
                // Any failure, from a malformed URL to a network error, leaves response null, and
                // handleResult ignores null.
                System.out.println("AdActivity.FetchAdTask.doInBackground()"+e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response;
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Only a result that parses as a JSON object is stored. The adapter is updated first, then
         * "AdJson" and "nextCallDate" are written, the latter as the date BitmapSaver.addDays
         * gives for now and 3, in dateFormat's pattern. updateData swallows its own errors, so
         * JSON lacking "list" or "url" is still cached and still postpones the next fetch.
         */
        protected void handleResult(String result){
            if (result!=null){
                try {
                    JSONObject itemsJson = new JSONObject(result);
                    adAdapter.updateData(itemsJson);

                    prefs.setString("AdJson", result);
                    prefs.setString("nextCallDate", dateFormat.format(BitmapSaver.addDays(new Date(), 3)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes each key and value with URLEncoder in UTF-8 and joins the pairs with "&". For
     * {"appId":"a b"} it returns "appId=a+b", and an empty object gives an empty string.
     */
    public String buildQuery(JSONObject jsonObject) throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        Iterator<String> iterator = jsonObject.keys();
        // first is true only on the first pass, because the update clause clears it after each
        // pair, so "&" goes before every pair but the first.
        for (boolean first = true; iterator.hasNext(); first = false){
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (!first)
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }

        return result.toString();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * ratingCnt counts back presses. At 0 (the very first one) or at ratingInterval, the dialog is
     * shown and the counter restarts at 1, so the next ratingInterval - 1 presses just leave.
     */
    public void handleBackPress() {
        // Once "ratingGiven" is true, back just leaves and the counter is never touched again.
        if (!prefs.getBoolean("ratingGiven", false)) {
            if (prefs.getInt("ratingCnt") != BitmapSaver.ratingInterval && prefs.getInt("ratingCnt") != 0) {
                prefs.setInt("ratingCnt", prefs.getInt("ratingCnt")+1);
                super.onBackPressed();
            }
            else {
                prefs.setInt("ratingCnt", 1);
                showRatingDialog();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, so showing it stands in for the
     * normal back navigation.
     */
    public void showRatingDialog() {
        final Dialog dialog = new Dialog(AdActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Button submit = dialog.findViewById(R.id.dialog_submit);
        Button close = dialog.findViewById(R.id.dialog_exit);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "ratingGiven" is set only when a network is connected. An offline tap leaves the
                // counter cycle running, and the dialog comes back later.
                if (isNetworkAvailable()) {
                    prefs.setBoolean("ratingGiven", true);
                }
                // The market scheme needs an app that handles it. Without one, the same id is
                // appended to the market prefix resource and opened as a regular link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.example.mens.suits.photo.editor")));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_url_prefix)
                            + "com.example.mens.suits.photo.editor")));
                }
                dialog.dismiss();
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


        dialog.show();
    }

    /**
     * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission, and a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
