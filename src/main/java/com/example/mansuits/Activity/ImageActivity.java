/*
 * Hosts the suit-fitting screen: a photo the user picks, crops and drags sits behind a suit
 * preview, and the suit frame is sized from the suit bitmap and the screen. onCreate binds the
 * views, sizes the suit frame, loads any cropped photo passed in, and attaches the click handlers.
 * The suit and gallery pickers return through onActivityResult under request codes 123 and 456,
 * and the crop step returns under 5. The two save buttons render views into bitmaps, write them
 * through BitmapSaver and pass the file paths to the next editing screen. Back asks for
 * confirmation before clearing the task to AdActivity.
 */
package com.example.mansuits.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.mansuits.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BitmapLoader;
import unnamed.BitmapSaver;
import unnamed.GestureTransformListener;
import unnamed.LoadingDialog;

public class ImageActivity extends AppCompatActivity {
    private ImageView mainImageView, topView, flipView, bottomView, sideView, toolView, previewView;
    private LinearLayout suitsButton, saveButton, saveImageButton, mirrorButton, pickImageButton, adContainer, backButton, suitLayout;
    private Bitmap layoutBitmap, suitLayoutBitmap, suitBitmap;
    private String picturePath, savedImagePath, suitImagePath;
    /**
     * Sizing state shared by setupLayout and computeScaledSize: the image dimensions come from
     * suitBitmap, scalePercent is a whole-number percentage, and the two scaled values are what
     * setLayoutSize receives.
     */
    int scalePercent, scaledWidth, scaledHeight, imageHeight, imageWidth;
    private RelativeLayout suitContainer;
    private LinearLayout contentLayout;
    private boolean loaded = true;
    private String[] suitNames = {};
    /**
     * Holds the photo from the crop screen, either passed in at launch or returned under request
     * code 5; Glide draws it into the main image view.
     */
    private Bitmap croppedBitmap;
    private String cropImagePath;
    private AdView bannerAd;
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        analytics = FirebaseAnalytics.getInstance(this);

        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        bannerAd.loadAd(adRequest);

        // The banner stays as laid out until the listener reports: a loaded ad makes it visible,
        // and a failure removes it from layout with GONE.
        bannerAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                bannerAd.setVisibility(View.GONE);
            }
        });

        // initViews must run first, because it binds every view field and decodes suitBitmap,
        // which setupLayout reads for its dimensions.
        initViews();
        setupLayout();

        // The adContainer view is hidden while a network connection is active and shown when there
        // is none.
        if (isNetworkConnected()) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // A "cropImage" extra means the screen was opened with a photo that is already cropped;
        // without it the main image stays as the layout defines it.
        cropImagePath = getIntent().getStringExtra("cropImage");
        if (cropImagePath != null) {
            croppedBitmap = BitmapLoader.getInstance().loadScaledBitmap(cropImagePath);
            Glide.with(this)
                    .load(croppedBitmap)
                    .apply(BitmapSaver.imageOptions)
                    .into(mainImageView);
        }


        suitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageActivity.this, SuitsActivity.class);
                // Request code 123 is matched in onActivityResult, which expects the chosen suit's
                // name in the "result" extra.
                startActivityForResult(intent, 123);
            }
        });

        // GestureTransformListener handles touch gestures on the photo, which lets the user
        // position it behind the suit.
        mainImageView.setOnTouchListener(new GestureTransformListener());


        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(flipView);
                // Flips whatever bitmap the image view shows now, so each tap toggles the mirror.
                // The cast requires the drawable to be a BitmapDrawable and throws
                // ClassCastException otherwise.
                Bitmap flippedBitmap = flipHorizontally(((BitmapDrawable) mainImageView.getDrawable()).getBitmap());
                mainImageView.setImageBitmap(flippedBitmap);
            }
        });


        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 456 starts the pick-then-crop chain handled in onActivityResult.
                startActivityForResult(galleryIntent, 456);

            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new task, since an AsyncTask instance can be executed only
                // once.
                new SaveAndEditTask(ImageActivity.this).execute();
            }
        });

        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("loutImageSuitContainer", " getWidth Container : " + suitContainer.getWidth());
                Log.i("loutImageSuitContainer", " getHeight Container : " + suitContainer.getHeight());
                // Renders the suit container at its current on-screen size, so the saved PNG
                // matches what the user sees. A zero width or height makes createBitmap throw
                // IllegalArgumentException.
                Bitmap containerBitmap = Bitmap.createBitmap(suitContainer.getWidth(), suitContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(containerBitmap);
                suitContainer.draw(canvas);
                Log.i("loutImageSuitContainer", " getHeight bt : " + containerBitmap);

                savedImagePath = BitmapSaver.saveBitmap(getApplicationContext(), containerBitmap, "img.png").toString();
                Log.i("loutImageSuitContainer", " ImageActivity strImage : " + savedImagePath);

                // The next screen receives the saved file's path under the "byteArrayEdit" extra,
                // not the bitmap itself.
                Intent intent = new Intent(ImageActivity.this, Edit_face_and_background.class);
                intent.putExtra("byteArrayEdit", savedImagePath);
                startActivity(intent);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setSelected(true);
                onBackPressed();
            }
        });

    }

    /**
     * scaledWidth is derived from imageHeight and scaledHeight from imageWidth, so scaledWidth
     * holds the scaled image height and scaledHeight the scaled width; setLayoutSize crosses them
     * back. Integer division truncates: 125 percent of 801 gives 1001.
     */
    public void computeScaledSize() {
        scaledWidth = (scalePercent * imageHeight) / 100;
        scaledHeight = (scalePercent * imageWidth) / 100;
    }

    /**
     * Fits the suit frame to the screen. It first scales the image height to fill 70 percent of
     * the screen height left after a 90 dp bottom strip, then refits to the width if the result is
     * too wide. Example with maxHeight 1000, maxWidth 600 and a 500 by 800 suit: scalePercent 125
     * gives a scaled width of 625, which is over 600, so scalePercent becomes 120 and the frame
     * ends up 600 wide and 960 tall.
     */
    public void setupLayout() {
        imageWidth = suitBitmap.getWidth();
        imageHeight = suitBitmap.getHeight();

        int bottomOffsetInDp = 90;

        double availableHeight = this.getScreenHeight() - BitmapSaver.dpToPx(bottomOffsetInDp);
        int maxHeight = (int) (availableHeight * 0.7 - BitmapSaver.dpToPx(1));
        int maxWidth = this.getScreenWidth() - BitmapSaver.dpToPx(1);

        // A zero imageHeight throws ArithmeticException here, so suitBitmap must have real
        // dimensions.
        scalePercent = (100 * maxHeight) / imageHeight;
        this.computeScaledSize();

        if (scaledWidth > maxHeight) {
            scalePercent = (100 * maxHeight) / imageHeight;
            this.computeScaledSize();
        } else if (scaledHeight > maxWidth) {
            scalePercent = (100 * maxWidth) / imageWidth;
            this.computeScaledSize();
        }

        setLayoutSize(scaledWidth, scaledHeight);
    }

    /**
     * These use Resources.getSystem(), so they report the system display metrics, not measurements
     * of this activity's views.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The LayoutParams constructor takes width and then height, and the arguments are passed
     * crossed, so the height parameter becomes the layout width. Together with the crossed fields
     * from computeScaledSize, this gives the frame the scaled image's width and height, centered
     * horizontally and pinned to the parent's bottom.
     */
    public void setLayoutSize(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.suitLayout.setLayoutParams(params);
    }

    /**
     * A -1 x-scale mirrors the image left to right. createBitmap applies it to the whole source
     * rectangle and returns a new filtered bitmap.
     */
    public Bitmap flipHorizontally(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Acts as a radio group over the five toolbar icons: all are cleared before one is marked, and
     * a null argument leaves none selected.
     */
    private void selectOption(ImageView selectedImageView) {
        topView.setSelected(false);
        sideView.setSelected(false);
        toolView.setSelected(false);
        flipView.setSelected(false);
        bottomView.setSelected(false);
        if (selectedImageView != null) {
            selectedImageView.setSelected(true);
        }
    }

    /**
     * Binds every view field and loads the default suit image from assets while no suit path is
     * set, so suitBitmap is ready before setupLayout runs.
     */
    private void initViews() {
        mainImageView = findViewById(R.id.mainImageBG);
        suitContainer = findViewById(R.id.RelativeSuitLayout);
        toolView = findViewById(R.id.toolIcon);
        previewView = findViewById(R.id.livePreview);
        contentLayout = findViewById(R.id.layoutImageSuit);

        topView = findViewById(R.id.topView);
        sideView = findViewById(R.id.sideIcon);
        flipView = findViewById(R.id.flipIcon);

        suitsButton = findViewById(R.id.suitsLayout);
        saveButton = findViewById(R.id.saveLayout);
        pickImageButton = findViewById(R.id.photoLayout);
        mirrorButton = findViewById(R.id.flipLayout);
        saveImageButton = findViewById(R.id.saveImageLayout);

        bottomView = findViewById(R.id.bottomView);
        adContainer = findViewById(R.id.bannerView);
        backButton = findViewById(R.id.backLayout);
        suitLayout = findViewById(R.id.suitLayout);

        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("suits/aa.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset could not be opened, inputStream is still null, decodeStream returns null,
        // and suitBitmap is null.
        if (suitImagePath == null) {
            suitBitmap = BitmapFactory.decodeStream(inputStream);
            previewView.setImageBitmap(suitBitmap);
        }
        // The stream is closed only after decoding, because decodeStream reads from it directly.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view into a new ARGB bitmap at its laid-out size. It must run on the UI thread
     * after layout, because a zero size makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the two captured layouts and opens the eraser screen; a loading dialog covers the work
     * from onPreExecute until onPostExecute.
     */
    class SaveAndEditTask extends AsyncTask<Void, Void, Void> {
        private Context context;

        public SaveAndEditTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            LoadingDialog.show(ImageActivity.this);
            super.onPreExecute();
            // Views are drawn on the UI thread; only the files are written in the background.
            layoutBitmap = captureView(contentLayout);
            suitLayoutBitmap = captureView(suitLayout);
        }


        @Override()
        protected Void doInBackground(Void... voids) {
            // Writes the whole content layout as img.png and the suit frame alone as suitsimg.png;
            // the eraser screen receives both paths under "strImg" and "SuitImage".
            savedImagePath = BitmapSaver.saveBitmap(getApplicationContext(), layoutBitmap, "img.png").toString();
            suitImagePath = BitmapSaver.saveBitmap(getApplicationContext(), suitLayoutBitmap, "suitsimg.png").toString();
            // The next screen starts as soon as both files are written, and the loading dialog is
            // dismissed afterwards in onPostExecute.
            Intent intent = new Intent(context, ImageEraserActivity.class);
            intent.putExtra("strImg", savedImagePath);
            intent.putExtra("SuitImage", suitImagePath);
            startActivity(intent);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            LoadingDialog.dismiss();
        }
    }

    /**
     * Returns null when the file can't be opened or decoded; try-with-resources closes the stream
     * in both cases.
     */
    public static Bitmap decodeFileBitmap(Context context, String filePath) {
        Bitmap bitmap = null;
        Log.i("FileFramePath", " ManSuit : " + filePath);
        try (FileInputStream in = new FileInputStream(filePath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The suit picker returns only a name, and the PNG is read from a folder named after the
        // app_name string inside the app's private files directory, as in files/app_name/name.png.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            String suitName = data.getStringExtra("result");
            suitBitmap = decodeFileBitmap(getApplicationContext(), getFilesDir().toString() + "/" + getResources().getString(R.string.app_name) + "/" + suitName + ".png");
            previewView.setImageBitmap(suitBitmap);
        }

        // The gallery returns a content URI. Its DATA column gives a file path that the crop
        // screen opens, and the crop comes back under request code 5.
        if (requestCode == 456 && data != null && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("picturePath", picturePath);
            intent.putExtra("forResult", 1);
            startActivityForResult(intent, 5);

        } else if (requestCode == 5 && data != null) {
            String resultPath = data.getStringExtra("myResult");
            croppedBitmap = loadBitmapFromPath(resultPath);
            Glide.with(this)
                    .load(croppedBitmap)
                    .apply(BitmapSaver.imageOptions)
                    .into(mainImageView);
        }
    }

    /**
     * Turns the path into an absolute one before BitmapLoader decodes a scaled bitmap from it.
     */
    private Bitmap loadBitmapFromPath(String filePath) {
        File file = new File(filePath);
        return BitmapLoader.getInstance().loadScaledBitmap(file.getAbsolutePath());
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Back asks first: OK clears the whole task and starts AdActivity, and Cancel just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.alert_discard_the_editing))
                .setPositiveButton(getResources().getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ImageActivity.this, AdActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel), null).show();
    }
}
