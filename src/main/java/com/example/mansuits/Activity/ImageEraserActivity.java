/*
 * Lets the user cut a subject out of a photo, touch up the cut-out next to a chosen suit image,
 * and then save the composed screen and open the next editor. On start, the photo from the
 * "strImg" extra becomes baseBitmap. A background AsyncTask scales it so its longer side is 513
 * pixels, runs a TensorFlow segmentation graph, turns the predicted labels into an opaque mask,
 * scales and smooths the mask back, and keeps only the masked pixels. Editing happens on
 * workBitmap through the shared canvas. EraseTouchListener maps touches to image-space paths or
 * fills, and commitStroke stores each edit in four parallel lists that undo and redo move between
 * and redraw replays from baseBitmap. workBitmap is created only when the prompt is declined, a
 * run is cancelled, or a run finishes, and no edit happens before that.
 */
package com.example.mansuits.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.mansuits.Eraser.BrushAdapter;
import com.example.mansuits.Eraser.TouchView;
import com.example.mansuits.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import unnamed.ActivityHelper;
import unnamed.BitmapSaver;
import unnamed.BitmapSmoother;
import unnamed.SmoothOptions;

public class ImageEraserActivity extends AppCompatActivity {
    private LinearLayout undoButton;
    private LinearLayout redoButton;
    private LinearLayout saveButton;
    private LinearLayout eraseLayout;
    private LinearLayout brushLayout;
    private LinearLayout panLayout;
    private LinearLayout sliderLayout;
    private LinearLayout brushPanel;
    private ImageView mainImageView;
    private ImageView extraIcon;
    private ImageView eraseButton;
    private ImageView eraserButton;
    private ImageView panelIcon;
    private ImageView graphButton;
    private ImageView fillButton;
    private ImageView brushButton;
    private ImageView resetButton;
    /**
     * Decoded from the path in the "strImg" extra. resetImage copies it into baseBitmap, so it
     * must decode to a non-null bitmap before resetImage runs.
     */
    private Bitmap originalBitmap;
    /**
     * Image that every redraw starts from. It is a mutable copy of originalBitmap until a
     * segmentation run replaces it with the masked result in showResult.
     */
    private Bitmap baseBitmap;
    /**
     * Mutable bitmap that canvas draws into and touchView displays. It is null after resetImage
     * until the declined prompt, a cancelled run or a finished run creates it, and
     * EraseTouchListener ignores edits while it is null.
     */
    private Bitmap workBitmap;
    /**
     * Tile source for the shader in mode 2 strokes, backdrop of the mode 2 tinted preview, and the
     * pixel source undoFill restores from. resetImage and onDestroy recycle it and set it to null.
     */
    private Bitmap patternBitmap;
    /**
     * Draws into workBitmap. Every place that replaces workBitmap builds a new Canvas on it, and
     * resetImage sets both to null together.
     */
    private Canvas canvas;
    /**
     * True means the next tap on the background control switches the container to the transparent
     * drawable; each tap flips it.
     */
    private boolean backgroundToggle = true;
    /**
     * strokeWidths, strokeTypes, strokePaths and strokePoints are parallel: index i of each
     * describes the same committed edit. Every add and remove therefore touches all four together,
     * and the four redo lists mirror them the same way.
     */
    private Vector<Integer> strokeWidths = new Vector();
    private Vector<Integer> redoModes = new Vector();
    private int brushWidth;
    /**
     * 0 while idle, 1 during a stroke started by EraseTouchListener, 5 while a gesture is handed
     * to touchView. Undo and redo act only at 0, so history cannot change in the middle of a
     * gesture.
     */
    private int touchState;
    /**
     * Counts MOVE events of the current stroke up to moveLimit. On reaching the limit moveReady is
     * set, and from then on a second finger no longer aborts the stroke.
     */
    private int moveCount;
    private int moveLimit;
    /**
     * Selects what a touch does: 1 erases along the path, 2 paints patternBitmap back along it, 3
     * clears every pixel of the tapped colour, 4 flood-fills from the tap, and 7 keeps only what
     * lies inside a drawn outline.
     */
    private int editMode;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private boolean moveReady;
    private boolean hasStroke;
    private int seedX;
    private int seedY;
    private boolean fillPending;
    /**
     * When true, the pending fill first undoes the previous fill entry; setSeed sets it to false
     * before scheduling a fill.
     */
    private boolean needsUndo;
    /**
     * Set true when the background stage starts and back to false on success or cancel;
     * cancelSegmentation and onBackPressed test it.
     */
    private Boolean isProcessing;
    /**
     * Set to 1 by onEraseCancelled and to 0 when the background stage starts. showResult applies
     * the result only while it is 0.
     */
    private int cancelFlag;
    private Vector<Integer> strokeTypes = new Vector();
    public boolean panMode = false;
    private ArrayList<Path> strokePaths = new ArrayList();
    private ArrayList<Path> redoPaths = new ArrayList();
    private Path currentPath;
    private ArrayList<Vector<Point>> redoPoints = new ArrayList();
    /**
     * Pixels changed by each fill entry of type 6. Path-based entries hold empty vectors, because
     * only floodFill and replaceColor add to currentPoints.
     */
    private ArrayList<Vector<Point>> strokePoints = new ArrayList();
    private Vector<Integer> redoWidths = new Vector();
    private Vector<Point> currentPoints;
    /**
     * Once strokePaths holds this many entries, commitStroke drops the oldest before adding a new
     * one.
     */
    private int maxHistory;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    /**
     * Distance in screen pixels that the brush point sits above the finger. startStroke and
     * continueStroke subtract it from y, and offsetSeekBar sets it in the range 0 to 350.
     */
    private int brushOffset = 165;
    /**
     * Brush diameter in screen pixels. The seek bar maps progress p to p + 20, so the range is 20
     * to 170, and startStroke divides it by the zoom.
     */
    private float brushSize = 35.0F;
    /**
     * Display density truncated to an int, so a density of 2.75 is stored as 2.
     */
    private int density;
    private SeekBar brushSizeSeekBar;
    private SeekBar offsetSeekBar;
    private SeekBar marginSeekBar;
    private TouchView touchView;
    private FirebaseAnalytics analytics;
    private BrushAdapter brushView;
    private ImageView suitButton;
    private FrameLayout canvasContainer;
    private ImageView backgroundButton;
    private LinearLayout suitsLayout;
    private LinearLayout backgroundLayout;
    private LinearLayout toolbarLayout;
    private LinearLayout overlayLayout;
    private LinearLayout optionsPanel;
    private Point screenSize;
    public float toolbarHeight;
    private ActivityHelper activityHelper;
    private String imagePath;
    private String suitImagePath;
    Bitmap suitBitmap;
    Bitmap maskBitmap;
    Bitmap selectedSuitBitmap;
    AVLoadingIndicatorView loadingIndicator;
    TensorFlowInferenceInterface tfInterface;
    BitmapSmoother smoother;
    /**
     * Largest per-channel RGB difference that isSimilarColor accepts. It starts at 50 and is set
     * to 25 on each flood-fill tap, and that lower value then also applies to later region taps.
     */
    private int colorTolerance;
    /**
     * True while a rerun started from the erase control is in progress, so a cancel keeps the
     * current workBitmap instead of rebuilding it from baseBitmap; showResult sets it back to
     * false.
     */
    private Boolean skipReset;
    private String[] tagList;
    Dialog loadingDialog;

    /**
     * Defaults: erase mode, idle touch state, tolerance 50, a 30-entry history and a 20-move
     * threshold for multi-touch strokes.
     */
    public ImageEraserActivity() {
        this.moveLimit = 20;
        this.editMode = 1;
        this.touchState = 0;
        this.colorTolerance = 50;
        this.maxHistory = 30;
        this.cancelFlag = 0;
        this.tagList = new String[0];
        this.isProcessing = false;
        this.skipReset = false;
    }

    /**
     * Order matters here. initPaths gives the stroke state its first Path and point list, and
     * bindViews must run before any listener or later call touches a view. originalBitmap is
     * decoded before resetImage copies it, and the prompt at the end decides whether the first
     * segmentation runs or the unsegmented photo becomes the work bitmap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_eraser);
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.initPaths();
        this.bindViews();
        this.activityHelper = new ActivityHelper(this);
        this.imagePath = this.getIntent().getStringExtra("strImg");
        this.originalBitmap = BitmapFactory.decodeFile(this.imagePath);
        this.suitImagePath = this.getIntent().getStringExtra("SuitImage");
        this.suitBitmap = BitmapFactory.decodeFile(this.suitImagePath);
        // The suit is shown in its own view, separate from touchView, which shows the editable
        // photo.
        this.mainImageView.setImageBitmap(this.suitBitmap);
        this.isProcessing = false;
        this.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.backgroundButton);
                ImageEraserActivity.this.eraseButton.setSelected(true);
                ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                // Removing the touch listener stops EraseTouchListener from editing until the
                // brush control installs a new one.
                ImageEraserActivity.this.touchView.setOnTouchListener(null);
                ImageEraserActivity.this.brushView.setVisibility(View.GONE);
                // backgroundToggle starts true, so the first tap gives a transparent backdrop and
                // the next one gives white.
                if (ImageEraserActivity.this.backgroundToggle) {
                    ImageEraserActivity.this.canvasContainer.setBackgroundResource(R.drawable.background_transparent);
                    ImageEraserActivity.this.backgroundToggle = false;
                } else {
                    ImageEraserActivity.this.backgroundToggle = true;
                    ImageEraserActivity.this.canvasContainer.setBackgroundResource(R.drawable.background_white);
                }

            }
        });
        this.slideOutAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_out_down);
        this.slideInAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_up);
        this.marginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImageEraserActivity.this.brushButton.setSelected(false);
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.eraseButton);
                if (ImageEraserActivity.this.brushView.getVisibility() == View.VISIBLE) {
                    ImageEraserActivity.this.brushView.setVisibility(View.GONE);
                    ImageEraserActivity.this.touchView.setOnTouchListener(null);
                    ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                    ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                }

                // The level counts down from the slider's maximum and is stored in the static
                // BitmapSaver.level. Levels 0 and 1 leave the margins unchanged; otherwise level /
                // 2 * 10 uses integer division, so levels 4 and 5 both give a margin of 20.
                BitmapSaver.level = ImageEraserActivity.this.marginSeekBar.getMax() - progress;
                if (BitmapSaver.level > 1) {
                    ImageEraserActivity.this.setImageMargin(BitmapSaver.level / 2 * 10);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.graphButton.setSelected(false);
        this.fillButton.setSelected(false);
        // setupDisplay must run first because it fills screenSize. On a 1080 by 1920 screen the
        // brush indicator starts at x 900 and y about 331.
        this.setupDisplay();
        double width = this.screenSize.x;
        width /= 1.2;
        double height = this.screenSize.y;
        this.updateBrushPosition((float)width, (float)(height / 5.8));
        this.setupButtons();
        // Copies originalBitmap into baseBitmap and empties the history; workBitmap stays null
        // until the prompt below is answered.
        this.resetImage();
        this.loadingDialog = new Dialog(this);
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.setContentView(R.layout.loading);
        this.loadingDialog.setCancelable(false);

        // getWindow can return null, and setBackgroundDrawable would then throw a
        // NullPointerException; the exception is caught and logged so onCreate continues.
        try {
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        this.smoother = new BitmapSmoother(this.getApplicationContext());
        // Loads the frozen graph from the app assets. segmentImage feeds "ImageTensor" and reads
        // "SemanticPredictions" from it, and onDestroy closes it.
        this.tfInterface = new TensorFlowInferenceInterface(this.getAssets(), "file:///android_asset/erase_data.pb");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(R.string.tutorial));
        builder.setCancelable(false);
        builder.setPositiveButton(ImageEraserActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes starts the first segmentation run.
                ImageEraserActivity.this.runSegmentation();
            }
        });
        builder.setNegativeButton(ImageEraserActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel skips segmentation: workBitmap becomes a drawable copy of the unsegmented
                // baseBitmap, and editing becomes possible.
                ImageEraserActivity.this.workBitmap = Bitmap.createBitmap(ImageEraserActivity.this.baseBitmap.getWidth(), ImageEraserActivity.this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                ImageEraserActivity.this.canvas = new Canvas(ImageEraserActivity.this.workBitmap);
                ImageEraserActivity.this.canvas.drawBitmap(ImageEraserActivity.this.baseBitmap, 0.0F, 0.0F, null);
                ImageEraserActivity.this.touchView.setImageBitmap(ImageEraserActivity.this.workBitmap);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        this.selectToolButton(this.eraseButton);
        this.optionsPanel.setVisibility(View.VISIBLE);
        this.brushView.setVisibility(View.GONE);
        this.brushPanel.setVisibility(View.GONE);
        this.brushSizeSeekBar.setMax(150);
        // Progress is stored as brushSize - 20, so the initial 35 shows as 15, matching the
        // listener's p + 20 mapping.
        this.brushSizeSeekBar.setProgress((int)(this.brushSize - 20.0F));
        this.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImageEraserActivity.this.brushSize = (float)progress + 20f;
                ImageEraserActivity.this.updateBrushSize();
            }
        });
        this.offsetSeekBar.setMax(350);
        this.offsetSeekBar.setProgress(this.brushOffset);
        this.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The indicator moves by the difference between the old and new offset, as
                // updateBrushOffset computes.
                ImageEraserActivity.this.brushOffset = progress;
                ImageEraserActivity.this.updateBrushOffset();
            }
        });
        // Pan control: removes the editing listener, lets touchView pan, and slides the options
        // panel in or out depending on whether it is hidden.
        this.panLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.touchView.setOnTouchListener(null);
                ImageEraserActivity.this.brushView.setVisibility(View.GONE);
                ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.touchView.setPan(true);
                ImageEraserActivity.this.panMode = true;
                ImageEraserActivity.this.brushView.setMode(0);
                ImageEraserActivity.this.brushView.invalidate();
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.eraseButton);
                if (ImageEraserActivity.this.optionsPanel.getVisibility() == View.GONE) {
                    ImageEraserActivity.this.optionsPanel.startAnimation(ImageEraserActivity.this.slideInAnim);
                    ImageEraserActivity.this.optionsPanel.setVisibility(View.VISIBLE);
                } else {
                    ImageEraserActivity.this.optionsPanel.startAnimation(ImageEraserActivity.this.slideOutAnim);
                    ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                }

            }
        });
        // Reruns segmentation on the current baseBitmap. History is cleared first, so no earlier
        // stroke is replayed over the new result. skipReset makes a cancel keep the current work
        // bitmap.
        this.eraseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.eraserButton);
                ImageEraserActivity.this.clearHistory();
                ImageEraserActivity.this.eraseButton.setSelected(false);
                ImageEraserActivity.this.brushView.setVisibility(View.VISIBLE);
                ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.brushView.setMode(0);
                ImageEraserActivity.this.brushView.invalidate();
                ImageEraserActivity.this.skipReset = true;
                ImageEraserActivity.this.runSegmentation();
            }
        });
        this.sliderLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.eraseButton.setSelected(false);
                // The brush panel toggles only while the brush tool is selected; otherwise a toast
                // asks the user to pick the brush.
                if (!ImageEraserActivity.this.brushButton.isSelected()) {
                    Toast.makeText(ImageEraserActivity.this, ImageEraserActivity.this.getResources().getString(R.string.msg_use_brush_first), Toast.LENGTH_SHORT).show();
                } else {
                    ImageEraserActivity.this.brushButton.setSelected(true);
                    if (ImageEraserActivity.this.brushPanel.getVisibility() == View.GONE) {
                        ImageEraserActivity.this.brushPanel.startAnimation(ImageEraserActivity.this.slideInAnim);
                        ImageEraserActivity.this.brushPanel.setVisibility(View.VISIBLE);
                        ImageEraserActivity.this.panelIcon.setSelected(true);
                    } else {
                        ImageEraserActivity.this.brushPanel.startAnimation(ImageEraserActivity.this.slideOutAnim);
                        ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                        ImageEraserActivity.this.panelIcon.setSelected(false);
                    }

                    ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                }
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageEraserActivity.this.brushView.setVisibility(View.GONE);
                ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                // Renders the container and its children at their current size into an ARGB_8888
                // bitmap. Bitmap.createBitmap throws if the container has zero width or height.
                Bitmap combinedBitmap = Bitmap.createBitmap(canvasContainer.getWidth(),
                        canvasContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas combinedCanvas = new Canvas(combinedBitmap);
                canvasContainer.draw(combinedCanvas);
                // The next screen receives the saved file's path, not the pixels, under the
                // "byteArrayEdit" extra.
                String pathBackgroundImage = BitmapSaver.saveBitmap(getApplicationContext(), combinedBitmap, "img.png").toString();
                Log.i("loutImageSuitContainer", " ImageActivity strImage : " + pathBackgroundImage);
                Intent intent = new Intent(ImageEraserActivity.this, Edit_face_and_background.class);
                intent.putExtra("byteArrayEdit", pathBackgroundImage);
                startActivity(intent);
            }
        });
        this.suitsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.suitButton);
                ImageEraserActivity.this.touchView.setOnTouchListener(null);
                ImageEraserActivity.this.brushView.setVisibility(View.GONE);
                ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.touchView.setPan(true);
                ImageEraserActivity.this.panMode = true;
                ImageEraserActivity.this.brushView.setMode(0);
                ImageEraserActivity.this.brushView.invalidate();
                // onActivityResult matches request code 123 and swaps the suit image.
                Intent intent = new Intent(ImageEraserActivity.this, SuitsActivity.class);
                ImageEraserActivity.this.startActivityForResult(intent, 123);
            }
        });
        this.overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the overlay cancels a running segmentation. Returning false below
                // lets the event reach other views.
                ImageEraserActivity.this.cancelSegmentation();
                if (ImageEraserActivity.this.brushPanel.getVisibility() == View.VISIBLE) {
                    ImageEraserActivity.this.brushPanel.startAnimation(ImageEraserActivity.this.slideOutAnim);
                    ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                    ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                    ImageEraserActivity.this.panelIcon.setSelected(false);
                }

                return false;
            }
        });
    }

    /**
     * On a confirmed pick, the returned name is resolved to <files dir>/<suit folder>/<name>.png.
     * The decoded suit is scaled to the size of the suit loaded in onCreate, so every new choice
     * keeps the same pixel dimensions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                String selectedSuitPath = new StringBuilder(getFilesDir().toString())
                        .append("/")
                        .append(getResources().getString(R.string.folder_suit_image))
                        .append("/")
                        .append(result)
                        .append(".png").toString();
                this.selectedSuitBitmap = decodeFileBitmap(getApplicationContext(), selectedSuitPath);
                int imgeHeight = suitBitmap.getHeight();
                int imgeWidth = suitBitmap.getWidth();
                Bitmap suitImageBitmap = Bitmap.createScaledBitmap(this.selectedSuitBitmap, imgeWidth, imgeHeight, true);
                this.mainImageView.setImageBitmap(suitImageBitmap);
            }
        }
    }


    /**
     * Reads the file through a stream that try-with-resources closes. Returns null when the file
     * cannot be opened or read, or when BitmapFactory cannot decode its bytes.
     */
    public static Bitmap decodeFileBitmap(Context context, String strImage) {
        Log.i("FileFramePath", " ManSuit : " + strImage);
        Bitmap bitmap = null;

        try (FileInputStream in = new FileInputStream(strImage)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    // Cancelling a fresh task triggers onCancelled, which marks the running segmentation as cancelled.
    private void cancelSegmentation() {
        try {
            // isProcessing is true only from the start of the background stage until a successful
            // result or a cancel, so a tap outside that window does nothing here.
            if (this.isProcessing) {
                (new EraseTask(this)).cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recycling frees the old pixel buffers at once. clearHistory runs before exitPanMode so that,
     * with no strokes left, exitPanMode never calls redraw while canvas is null.
     */
    public void resetImage() {
        if (this.patternBitmap != null) {
            this.patternBitmap.recycle();
            this.patternBitmap = null;
        }

        if (this.workBitmap != null) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }

        this.canvas = null;
        // Copying with mutable set to true gives a drawable ARGB_8888 bitmap separate from
        // originalBitmap.
        this.baseBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.clearHistory();
        this.exitPanMode();
    }

    /**
     * Each call builds a new task, because an AsyncTask instance can execute only once.
     */
    public void runSegmentation() {
        try {
            (new EraseTask(this)).execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread for the throwaway task that cancelSegmentation cancels. Setting
     * cancelFlag is what stops the still-running task from applying its result in showResult.
     * Unless skipReset is set, the unsegmented baseBitmap becomes the editable image again, and
     * all tool buttons are cleared and pan mode is restored with the editing listener removed.
     */
    private void onEraseCancelled() {
        Log.i("OnCancel", " : True");
        this.cancelFlag = 1;
        this.isProcessing = false;
        this.loadingIndicator.setVisibility(View.GONE);
        if (!this.skipReset) {
            this.workBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.workBitmap);
            this.canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);
            this.touchView.setImageBitmap(this.workBitmap);
        }

        this.backgroundButton.setSelected(false);
        this.resetButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.brushButton.setSelected(false);
        this.eraseButton.setSelected(false);
        this.panelIcon.setSelected(false);
        this.touchView.setOnTouchListener(null);
        this.brushView.setVisibility(View.GONE);
        this.optionsPanel.setVisibility(View.GONE);
        this.brushView.setMode(0);
        this.touchView.setPan(true);
        this.panMode = true;
        this.brushView.invalidate();
    }

    /**
     * Back is handled in priority order: cancel a running segmentation, else hide the brush panel,
     * else hide the options panel, else ask before finishing. Tool buttons are deselected in every
     * case.
     */
    @Override
    public void onBackPressed() {
        Log.i("CheckOnBackPress", " : OnRunning ");
        this.backgroundButton.setSelected(false);
        this.resetButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.brushButton.setSelected(false);
        this.eraseButton.setSelected(false);
        this.panelIcon.setSelected(false);
        if (this.isProcessing) {
            this.cancelSegmentation();
        } else if (this.brushPanel.getVisibility() == View.VISIBLE) {
            this.brushPanel.startAnimation(this.slideOutAnim);
            this.brushPanel.setVisibility(View.GONE);
        } else if (this.optionsPanel.getVisibility() == View.VISIBLE) {
            this.optionsPanel.startAnimation(this.slideOutAnim);
            this.optionsPanel.setVisibility(View.GONE);
        } else {
            (new android.app.AlertDialog.Builder(this)).setMessage(this.getResources().getString(R.string.exit_confirm)).setPositiveButton(this.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ImageEraserActivity.this.finish();
                }
            }).setNegativeButton(this.getResources().getString(R.string.no), null).show();
        }

    }

    /**
     * Rebuilds workBitmap from scratch: it clears to transparent, draws baseBitmap, then replays
     * every committed entry in order, which is how undo and redo take effect. Passing true for
     * skipInvalidate leaves out the mode 2 preview and the view refresh.
     */
    public void redraw(boolean skipInvalidate) {
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);

        int index;
        Bitmap copy;
        for(index = 0; index < this.strokePaths.size(); ++index) {
            int width = this.strokeWidths.get(index);
            int type = this.strokeTypes.get(index);
            Paint paint = new Paint();
            Canvas maskCanvas;
            if (type == 1) {
                // A transparent colour with SRC replaces the pixels under the stroke with alpha 0
                // instead of blending with them, which is what erases.
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth((float)width);
                this.canvas.drawPath(this.strokePaths.get(index), paint);
            } else if (type == 2) {
                paint.setStrokeWidth((float)width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Paints the stroke with patternBitmap tiled, so the pattern's pixels return
                // wherever the stroke passes; the white colour only supplies full alpha under the
                // shader.
                BitmapShader shader = new BitmapShader(this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                this.canvas.drawPath(this.strokePaths.get(index), paint);
            } else if (type == 7) {
                // Outline mask: the image is copied first, the bitmap is cleared, the path is
                // filled with a default paint, and the copy is drawn back with SRC_IN. Only pixels
                // inside the outline survive, and because entries replay in order, everything
                // drawn by earlier entries is clipped too.
                copy = this.workBitmap.copy(this.workBitmap.getConfig(), true);
                maskCanvas = new Canvas(copy);
                maskCanvas.drawBitmap(this.workBitmap, 0.0F, 0.0F, null);
                maskCanvas = new Canvas(this.workBitmap);
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint maskPaint = new Paint();
                maskCanvas.drawPath(this.strokePaths.get(index), maskPaint);
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawBitmap(copy, 0.0F, 0.0F, maskPaint);
            } else if (type == 6) {
                // Fill entries replay their recorded pixel list. Starting from baseBitmap and
                // clearing the same pixels reproduces the fill without running it again.
                Vector<Point> points = this.strokePoints.get(index);

                for(int i = 0; i < points.size(); ++i) {
                    Point point = points.get(i);
                    this.workBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }

        if (!skipInvalidate) {
            // In mode 2 the preview puts patternBitmap underneath with a translucent green wash
            // and the current image on top, so erased areas show as tinted pattern.
            if (this.editMode == 2) {
                copy = this.workBitmap.copy(this.workBitmap.getConfig(), false);
                this.canvas.drawBitmap(this.patternBitmap, 0.0F, 0.0F, null);
                this.canvas.drawColor(Color.argb(150, 0, 255, 20));
                this.canvas.drawBitmap(copy, 0.0F, 0.0F, null);
            }

            this.touchView.invalidate();
        }

    }

    /**
     * Leaves mode 2. editMode is set to 1 before redraw so the tinted preview is not drawn; then
     * panning is switched off and the indicator returns to brush mode 1.
     */
    public void exitPanMode() {
        if (this.editMode == 2) {
            this.editMode = 1;
            if (this.strokePaths.size() > 0) {
                this.redraw(false);
            }
        }

        this.touchView.setPan(false);
        this.panMode = false;
        this.editMode = 1;
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    /**
     * Requires at least one entry, since index size - 1 is read at once. If the newest entry is a
     * fill, its pixels are restored from patternBitmap and the entry is removed from all four
     * lists without going to the redo lists. Any other newest entry is left alone.
     */
    public void undoFill() {
        int last = this.strokePaths.size() - 1;
        int type = this.strokeTypes.get(last);
        if (type == 6) {
            Vector<Point> points = this.strokePoints.get(last);

            for(int i = 0; i < points.size(); ++i) {
                Point point = points.get(i);
                this.workBitmap.setPixel(point.x, point.y, this.patternBitmap.getPixel(point.x, point.y));
            }

            this.strokePoints.remove(last);
            this.strokePaths.remove(last);
            this.strokeTypes.remove(last);
            this.strokeWidths.remove(last);
        }

    }

    /**
     * The indicator takes a radius, so a 35 pixel brush gives a knob radius of 17.5.
     */
    public void updateBrushSize() {
        this.brushView.knobRadius = this.brushSize / 2.0F;
        this.brushView.invalidate();
    }

    /**
     * Moves the indicator by the change in offset rather than to a fixed point: going from 165 to
     * 200 shifts centerY down by 35.
     */
    public void updateBrushOffset() {
        float delta = (float)this.brushOffset - this.brushView.offsetY;
        this.brushView.centerY += delta;
        this.brushView.offsetY = (float)this.brushOffset;
        this.brushView.invalidate();
    }

    public float getZoom() {
        return this.touchView.getCurrentZoom();
    }

    public PointF getTranslation() {
        return this.touchView.getTransForm();
    }

    private void initPaths() {
        this.currentPath = new Path();
        this.currentPoints = new Vector();
    }

    /**
     * Appends the current edit to history. When the history is full, the oldest entry is dropped
     * from all four lists first, keeping them aligned and at most maxHistory long. Fill modes 3
     * and 4 share type 6, while modes 1, 2 and 7 keep their own number.
     */
    private void commitStroke() {
        if (this.strokePaths.size() >= this.maxHistory) {
            this.strokePoints.remove(0);
            this.strokePaths.remove(0);
            this.strokeTypes.remove(0);
            this.strokeWidths.remove(0);
        }

        // An empty history means the undo button is not lit yet, so it is switched on here and
        // redo is switched off.
        if (this.strokePaths.size() == 0) {
            this.undoButton.setSelected(true);
            this.redoButton.setSelected(false);
        }

        if (this.editMode == 1) {
            this.strokeTypes.add(1);
        } else if (this.editMode == 2) {
            this.strokeTypes.add(2);
        } else if (this.editMode != 4 && this.editMode != 3) {
            if (this.editMode == 7) {
                this.strokeTypes.add(7);
            }
        } else {
            // Fill modes 3 and 4 are stored as pixel lists (type 6)
            this.strokeTypes.add(6);
        }
        this.strokeWidths.add(this.brushWidth);
        this.strokePaths.add(this.currentPath);
        // The stored Path and Vector now belong to history. Fresh ones are created so later
        // touches cannot change a committed entry.
        this.currentPath = new Path();
        this.strokePoints.add(this.currentPoints);
        this.currentPoints = new Vector();
    }

    /**
     * Draws the whole current path on each move, not just the newest segment. Repeated passes give
     * the same pixels, because mode 1 writes transparent with SRC and mode 2 writes the same
     * shader pixels.
     */
    private void drawStrokeSegment() {
        Paint paint = new Paint();
        if (this.editMode == 1) {
            paint.setStrokeWidth((float)this.brushWidth);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (this.editMode == 2) {
            paint.setStrokeWidth((float)this.brushWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader shader = new BitmapShader(this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setColor(Color.WHITE);
            paint.setShader(shader);
        }

        this.canvas.drawPath(this.currentPath, paint);
        this.touchView.invalidate();
    }

    /**
     * Same clip as a type 7 replay in redraw, but with anti-aliasing, applied once at finger-up to
     * the live image.
     */
    private void applyPathMask() {
        Bitmap copy = this.workBitmap.copy(this.workBitmap.getConfig(), true);
        Canvas copyCanvas = new Canvas(copy);
        copyCanvas.drawBitmap(this.workBitmap, 0.0F, 0.0F, null);
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.canvas.drawPath(this.currentPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.canvas.drawBitmap(copy, 0.0F, 0.0F, paint);
        this.touchView.invalidate();
    }

    // Blocks touches while the flood fill runs, then re-enables them after a short delay.
    private void scheduleFloodFill() {
        // The window is not touchable until 100 ms after the fill, so taps made during
        // the fill are ignored.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        (new Handler()).postDelayed(new Runnable() {
            class ClearFlagRunnable implements Runnable {
                @Override
                public void run() {
                    ImageEraserActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            @RequiresApi(
                    api = Build.VERSION_CODES.O
            )
            public void run() {
                // needsUndo removes the previous fill before this one runs.
                if (ImageEraserActivity.this.needsUndo) {
                    ImageEraserActivity.this.undoFill();
                }

                // Fills from the seed, using the seed's own colour as the target and transparent
                // as the replacement. The seed colour is read here, after any undo, so it reflects
                // the current pixels.
                ImageEraserActivity.this.floodFill(ImageEraserActivity.this.workBitmap, new Point(ImageEraserActivity.this.seedX, ImageEraserActivity.this.seedY), ImageEraserActivity.this.workBitmap.getPixel(ImageEraserActivity.this.seedX, ImageEraserActivity.this.seedY), 0);
                // floodFill clears fillPending when the seed was already transparent, so nothing
                // is committed for an empty fill. Otherwise the recorded pixels become a new entry
                // and the redo lists are emptied.
                if (ImageEraserActivity.this.fillPending) {
                    ImageEraserActivity.this.commitStroke();
                    ImageEraserActivity.this.clearRedo();
                    ImageEraserActivity.this.undoButton.setSelected(true);
                    ImageEraserActivity.this.redoButton.setSelected(false);
                }

                (new Handler()).postDelayed(new ClearFlagRunnable(), 100L);
            }
        }, 100L);
    }

    // Scanline flood fill; every changed pixel is recorded in currentPoints for undo.
    private void floodFill(Bitmap bitmap, Point start, int targetColor, int replacementColor) {
        // A transparent seed gives nothing to fill, since isSimilarColor never matches colour 0.
        if (targetColor == 0) {
            this.fillPending = false;
            return;
        }
        // The queue may hold the same point more than once; the check on poll skips points that
        // are already filled.
        Queue<Point> queue = new LinkedList<>();
        queue.add(start);

        while (queue.size() > 0) {
            Point left = queue.poll();
            // Filled pixels become 0, which isSimilarColor never matches, so each pixel is filled
            // at most once and the loop ends.
            if (this.isSimilarColor(bitmap.getPixel(left.x, left.y), targetColor)) {
                // right is created before the left scan moves left.x, so the two scans start on
                // either side of the polled point.
                Point right = new Point(left.x + 1, left.y);

                // The left scan continues only while x > 0 and the right scan only while x < width
                // - 1, so this fill never writes column 0 or the last column.
                while (left.x > 0 && this.isSimilarColor(bitmap.getPixel(left.x, left.y), targetColor)) {
                    bitmap.setPixel(left.x, left.y, replacementColor);
                    this.currentPoints.add(new Point(left.x, left.y));
                    // Each filled pixel queues its neighbours above and below when they still
                    // match, which is how the fill spreads to other rows.
                    if (left.y > 0 && this.isSimilarColor(bitmap.getPixel(left.x, left.y - 1), targetColor)) {
                        queue.add(new Point(left.x, left.y - 1));
                    }

                    if (left.y < bitmap.getHeight() - 1 && this.isSimilarColor(bitmap.getPixel(left.x, left.y + 1), targetColor)) {
                        queue.add(new Point(left.x, left.y + 1));
                    }

                    --left.x;
                }

                while (right.x < bitmap.getWidth() - 1 && this.isSimilarColor(bitmap.getPixel(right.x, right.y), targetColor)) {
                    bitmap.setPixel(right.x, right.y, replacementColor);
                    this.currentPoints.add(new Point(right.x, right.y));
                    if (right.y > 0 && this.isSimilarColor(bitmap.getPixel(right.x, right.y - 1), targetColor)) {
                        queue.add(new Point(right.x, right.y - 1));
                    }

                    if (right.y < bitmap.getHeight() - 1 && this.isSimilarColor(bitmap.getPixel(right.x, right.y + 1), targetColor)) {
                        queue.add(new Point(right.x, right.y + 1));
                    }

                    ++right.x;
                }
            }
        }
    }

    /**
     * Maps the touch to image pixels as (screen - translation) / zoom, with y first lifted by
     * brushOffset so the stroke follows the indicator rather than the finger. With x 500,
     * translation x 100 and zoom 2, the image x is 200. Starting a new stroke empties the redo
     * lists.
     */
    private void startStroke(TouchView view, Bitmap bitmap, float x, float y) {
        float zoom = this.getZoom();
        float offsetY = y - (float)this.brushOffset;
        if (this.redoPaths.size() > 0) {
            this.clearRedo();
        }

        PointF translation = this.getTranslation();
        double dx = x - translation.x;
        double scale = zoom;
        double dy = offsetY - translation.y;
        this.currentPath.moveTo((int)(float)(dx / scale), (int)(float)(dy / scale));
        // Dividing by zoom keeps the on-screen width constant: a 35 pixel brush at zoom 2 draws 17
        // image pixels wide, with the int cast truncating 17.5.
        this.brushWidth = (int)(this.brushSize / zoom);
    }

    /**
     * Uses the same mapping as startStroke. Points outside the image are still added to the path,
     * but hasStroke is set only once a point lands strictly inside it, with x and y above 0. Only
     * then is the stroke committed at finger-up.
     */
    private void continueStroke(TouchView view, Bitmap bitmap, float x, float y) {
        int count = this.moveCount;
        int limit = this.moveLimit;
        if (count < limit) {
            this.moveCount = count + 1;
            if (this.moveCount == limit) {
                this.moveReady = true;
            }
        }

        float zoom = this.getZoom();
        float offsetY = y - (float)this.brushOffset;
        PointF translation = this.getTranslation();
        double dx = x - translation.x;
        double scale = zoom;
        int imageX = (int)(float)(dx / scale);
        double dy = offsetY - translation.y;
        int imageY = (int)(float)(dy / scale);
        if (!this.hasStroke && imageX > 0 && imageX < bitmap.getWidth() && imageY > 0 && imageY < bitmap.getHeight()) {
            this.hasStroke = true;
        }

        this.currentPath.lineTo(imageX, imageY);
    }

    /**
     * Unlike strokes, fills use the finger position with no brushOffset. Bounds are checked with 0
     * included; only a tap inside the image schedules the fill, and otherwise fillPending stays
     * false.
     */
    private void setSeed(float x, float y) {
        this.fillPending = false;
        float zoom = this.getZoom();
        PointF translation = this.getTranslation();
        double dx = x - translation.x;
        double scale = zoom;
        int imageX = (int)(float)(dx / scale);
        double dy = y - translation.y;
        int imageY = (int)(float)(dy / scale);
        if (imageX >= 0 && imageX < this.workBitmap.getWidth() && imageY >= 0 && imageY < this.workBitmap.getHeight()) {
            this.fillPending = true;
            this.seedX = imageX;
            this.seedY = imageY;
            this.needsUndo = false;
            this.scheduleFloodFill();
        }

    }

    /**
     * Clears every pixel in the whole bitmap whose colour is similar to the tapped one, whether
     * connected or not. A transparent tap does nothing. An entry is committed, and redo cleared,
     * only if at least one pixel changed.
     */
    private void selectRegion(float x, float y) {
        this.fillPending = false;
        float zoom = this.getZoom();
        PointF translation = this.getTranslation();
        double dx = x - translation.x;
        double scale = zoom;
        int imageX = (int)(float)(dx / scale);
        double dy = y - translation.y;
        int imageY = (int)(float)(dy / scale);
        if (imageX >= 0 && imageX < this.workBitmap.getWidth() && imageY >= 0 && imageY < this.workBitmap.getHeight()
                && this.workBitmap.getPixel(imageX, imageY) != 0) {
            this.seedX = imageX;
            this.seedY = imageY;
            Bitmap bitmap = this.workBitmap;
            this.replaceColor(bitmap, bitmap.getPixel(imageX, imageY), 0);
            if (this.currentPoints.size() != 0) {
                this.fillPending = true;
                if (this.redoPaths.size() > 0) {
                    this.clearRedo();
                }

                this.commitStroke();
            }
        }
    }

    public void updateBrushPosition(float x, float y) {
        BrushAdapter brush = this.brushView;
        brush.offsetY = (float) this.brushOffset;
        brush.centerX = x;
        brush.centerY = y;
        brush.knobRadius = this.brushSize / 2.0F;
        brush.invalidate();
    }

    /**
     * Scans every pixel column by column, replacing matches and recording each changed position in
     * currentPoints for undo. It makes one getPixel call per pixel, so a 2000 by 1500 image means
     * three million reads.
     */
    public void replaceColor(Bitmap bitmap, int sourceColor, int targetColor) {
        for (int x = 0; x < bitmap.getWidth(); ++x) {
            for (int y = 0; y < bitmap.getHeight(); ++y) {
                int color = bitmap.getPixel(x, y);
                if (this.isSimilarColor(color, sourceColor)) {
                    bitmap.setPixel(x, y, targetColor);
                    this.currentPoints.add(new Point(x, y));
                }
            }
        }
        this.touchView.invalidate();
    }

    /**
     * Colour 0, fully transparent black, never matches anything, not even itself. Other colours
     * match when they are equal or when red, green and blue each differ by at most colorTolerance;
     * alpha is not compared. With tolerance 50, RGB 200,100,50 and 240,130,10 differ by 40, 30 and
     * 40 and match; with 25 they do not.
     */
    public boolean isSimilarColor(int color, int other) {
        return color != 0 && other != 0 ? (color == other ? true : (Math.abs(Color.red(color) - Color.red(other)) <= this.colorTolerance ? (Math.abs(Color.green(color) - Color.green(other)) <= this.colorTolerance ? Math.abs(Color.blue(color) - Color.blue(other)) <= this.colorTolerance : false) : false)) : false;
    }

    /**
     * Fills screenSize with the display size in pixels and sets toolbarHeight to 66 times the
     * truncated density, so a density of 3 gives 198.
     */
    public void setupDisplay() {
        Display display = this.getWindowManager().getDefaultDisplay();
        this.screenSize = new Point();
        display.getSize(this.screenSize);
        this.density = (int)this.getResources().getDisplayMetrics().density;
        this.toolbarHeight = (float)(this.density * 66);
        if (this.screenSize.y / this.density >= 400) {
            int screenHeightDp = this.screenSize.y / this.density;
        }

        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(new Rect());
    }

    /**
     * The brush control installs EraseTouchListener on touchView and returns to erase mode 1
     * through endPanMode. Several other controls remove that listener.
     */
    public void setupButtons() {
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.backgroundButton.setSelected(false);
                ImageEraserActivity.this.undo();
            }
        });
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.backgroundButton.setSelected(false);
                ImageEraserActivity.this.redo();
            }
        });
        this.brushLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEraserActivity.this.selectToolButton(ImageEraserActivity.this.brushButton);
                ImageEraserActivity.this.eraseButton.setSelected(false);
                ImageEraserActivity.this.brushPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.optionsPanel.setVisibility(View.GONE);
                ImageEraserActivity.this.brushView.setVisibility(View.VISIBLE);
                ImageEraserActivity.this.touchView.setOnTouchListener(new ImageEraserActivity.EraseTouchListener());
                ImageEraserActivity.this.endPanMode();
            }
        });
    }

    /**
     * Empties all eight history lists and turns off both buttons; the image itself is not redrawn.
     */
    public void clearHistory() {
        this.undoButton.setSelected(false);
        this.redoButton.setSelected(false);
        this.strokePoints.clear();
        this.redoPoints.clear();
        this.strokePaths.clear();
        this.strokeWidths.clear();
        this.strokeTypes.clear();
        this.redoPaths.clear();
        this.redoWidths.clear();
        this.redoModes.clear();
    }

    /**
     * Called before new edits are recorded, so redo only offers entries undone since the last
     * edit.
     */
    public void clearRedo() {
        this.redoButton.setSelected(false);
        this.redoPoints.clear();
        this.redoPaths.clear();
        this.redoWidths.clear();
        this.redoModes.clear();
    }

    /**
     * Moves the newest entry of each parallel list to the matching redo list and replays what
     * remains with redraw. With three entries, one undo leaves two replayed and one redoable, and
     * the undo button turns off when the last entry leaves.
     */
    public void undo() {
        if (this.touchState == 0) {
            this.fillPending = false;
            int size = this.strokePaths.size();
            if (size != 0) {
                if (size == 1) {
                    this.undoButton.setSelected(false);
                }

                --size;
                this.redoPoints.add(this.strokePoints.remove(size));
                this.redoPaths.add(this.strokePaths.remove(size));
                this.redoModes.add(this.strokeTypes.remove(size));
                this.redoWidths.add(this.strokeWidths.remove(size));
                if (!this.redoButton.isSelected()) {
                    this.redoButton.setSelected(true);
                }

                this.redraw(false);
            }
        }

    }

    /**
     * Mirror of undo: the newest redo entry goes back onto history and everything is replayed.
     */
    public void redo() {
        if (this.touchState == 0) {
            this.fillPending = false;
            int size = this.redoPaths.size();
            if (size != 0) {
                if (size == 1) {
                    this.redoButton.setSelected(false);
                }

                --size;
                this.strokePoints.add(this.redoPoints.remove(size));
                this.strokePaths.add(this.redoPaths.remove(size));
                this.strokeTypes.add(this.redoModes.remove(size));
                this.strokeWidths.add(this.redoWidths.remove(size));
                if (!this.undoButton.isSelected()) {
                    this.undoButton.setSelected(true);
                }

                this.redraw(false);
            }
        }

    }

    /**
     * Same steps as exitPanMode. The brush control calls this one to enter erase mode 1 with
     * panning off.
     */
    public void endPanMode() {
        if (this.editMode == 2) {
            this.editMode = 1;
            if (this.strokePaths.size() > 0) {
                this.redraw(false);
            }
        }

        this.touchView.setPan(false);
        this.panMode = false;
        this.editMode = 1;
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    @Override
    public void onDestroy() {
        // The bitmaps are recycled after super.onDestroy, which frees their pixel memory instead
        // of waiting for garbage collection.
        super.onDestroy();
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if (this.patternBitmap != null) {
            this.patternBitmap.recycle();
            this.patternBitmap = null;
        }

        if (this.workBitmap != null) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }

        // The model session is released too, once no segmentation holds it.
        synchronized(this) {
            if (this.tfInterface != null) {
                this.tfInterface.close();
                this.tfInterface = null;
            }
        }
    }

    // Runs the segmentation model and returns an ARGB mask (opaque black where the dominant label is).
    public int[] segmentImage(Bitmap bitmap, int type) {
        // onDestroy takes the same instance lock before closing the model. The class lock makes
        // runs from different instances wait for each other.
        synchronized(this) {
            synchronized(ImageEraserActivity.class) {
                if (tfInterface == null) {
                    Log.e("tfmodel not init", "");
                    return null;
                } else if (bitmap == null) {
                    Log.e("bitmap null ", "");
                    return null;
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Log.e("bitmap: " + width + "x" + height, "");
                    // Inputs larger than 513 on either side are rejected with null; processImage
                    // scales its input to fit this limit.
                    if (width <= 513 && height <= 513) {
                        int count = width * height;
                        int[] pixels = new int[count];
                        byte[] rgb = new byte[count * 3];
                        int[] labels = new int[count];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                        // Packs the pixels row by row into R, G and B bytes, dropping alpha, to
                        // match the fed shape of 1 by height by width by 3.
                        for (int i = 0; i < pixels.length; ++i) {
                            int pixel = pixels[i];
                            int offset = i * 3;
                            rgb[offset + 0] = (byte)(pixel >> 16 & 255);
                            rgb[offset + 1] = (byte)(pixel >> 8 & 255);
                            rgb[offset + 2] = (byte)(pixel & 255);
                        }
                        tfInterface.feed("ImageTensor", rgb, 1L, height, width, 3L);
                        tfInterface.run(new String[]{"SemanticPredictions"}, true);
                        tfInterface.fetch("SemanticPredictions", labels);
                        // One counter for each label value from 0 to 255; label 0 is not counted.
                        double[] labelCounts = new double[256];

                        for (int y = 0; y < height; ++y) {
                            for (int x = 0; x < width; ++x) {
                                int index = y * width + x;
                                if (labels[index] != 0) {
                                    labelCounts[labels[index]] += 1.0;
                                }
                            }
                        }

                        // Favour labels found near the image centre
                        for (int y = height / 2 - 10; y < height / 2 + 10; ++y) {
                            for (int x = width / 2 - 10; x < width / 2 + 10; ++x) {
                                int index = y * width + x;
                                // Each centre pixel multiplies its label's total by 1.04, so the
                                // boost compounds: 10 centre pixels raise a count about 1.48
                                // times. The window spans 20 by 20 pixels, so the image must be at
                                // least 20 pixels on each side for these indices to stay in range.
                                labelCounts[labels[index]] = labelCounts[labels[index]] * 1.04;
                            }
                        }

                        double bestCount = 0.0;
                        int bestLabel = 0;

                        // Scanning from 1 keeps background out. Ties go to the lower label,
                        // because only a strictly larger count replaces the best.
                        for (int label = 1; label < 256; ++label) {
                            if (bestCount < labelCounts[label]) {
                                bestCount = labelCounts[label];
                                bestLabel = label;
                            }
                        }

                        // This branch returns before bestLabel is used, so the distance filters
                        // treat every nonzero label alike. A positive type calls refineMask with
                        // that radius, and a negative one calls thresholdDistance with its
                        // absolute value.
                        if (type != 0) {
                            // grid is indexed [x][y], column first, which is the order toPixels
                            // expects.
                            int[][] grid = new int[width][height];

                            for (int x = 0; x < width; ++x) {
                                for (int y = 0; y < height; ++y) {
                                    grid[x][y] = labels[y * width + x];
                                }
                            }

                            return toPixels(type > 0 ? refineMask(grid, Math.abs(type)) : thresholdDistance(grid, Math.abs(type)), width, height);
                        }

                        // When the model finds no nonzero label, bestLabel is still 0 and the
                        // whole mask becomes opaque.
                        for (int y = 0; y < height; ++y) {
                            for (int x = 0; x < width; ++x) {
                                int index = y * width + x;
                                // The label becomes opaque black and every other pixel fully
                                // transparent, so the mask can drive a DST_IN blend.
                                labels[index] = labels[index] == bestLabel ? Color.BLACK : 0;
                            }
                        }

                        return labels;
                    }

                    Log.e("bitmap: " + width + "x" + height, "");
                    return null;
                }
            }
        }
    }

    /**
     * Inverts each cell with 1 - v so that original 0 cells become the targets, measures distances
     * to them, and marks cells within radius as 0. A cell ends as 1 only if it is more than radius
     * city-block steps from every original 0 cell, so radius 1 strips a one-pixel border from the
     * labelled area. A grid with no 0 cell comes back all 1 for any radius below rows plus
     * columns.
     */
    static int[][] refineMask(int[][] grid, int radius) {
        for (int i = 0; i < grid.length; ++i) {
            for (int j = 0; j < grid[i].length; ++j) {
                grid[i][j] = 1 - grid[i][j];
            }
        }

        int[][] distances = distanceTransform(grid);

        for (int i = 0; i < distances.length; ++i) {
            for (int j = 0; j < distances[i].length; ++j) {
                distances[i][j] = distances[i][j] <= radius ? 1 : 0;
            }
        }

        for (int i = 0; i < distances.length; ++i) {
            for (int j = 0; j < distances[i].length; ++j) {
                distances[i][j] = 1 - distances[i][j];
            }
        }

        return distances;
    }

    // Two-pass city-block distance to the nearest cell with value 1, computed in place.
    static int[][] distanceTransform(int[][] grid) {
        int i;
        int j;
        for(i = 0; i < grid.length; ++i) {
            for(j = 0; j < grid[i].length; ++j) {
                if (grid[i][j] == 1) {
                    grid[i][j] = 0;
                } else {
                    // rows + columns is larger than any real city-block distance in the grid, so
                    // it acts as infinity until a neighbour lowers it.
                    grid[i][j] = grid.length + grid[i].length;
                    if (i > 0) {
                        grid[i][j] = Math.min(grid[i][j], grid[i - 1][j] + 1);
                    }

                    if (j > 0) {
                        grid[i][j] = Math.min(grid[i][j], grid[i][j - 1] + 1);
                    }
                }
            }
        }

        // The backward pass brings in distances from below and to the right. A single row [1, 0,
        // 0] already reaches 0, 1, 2 in the forward pass, but [0, 0, 1] needs this pass to reach
        // 2, 1, 0.
        for(i = grid.length - 1; i >= 0; --i) {
            j = grid[i].length - 1;

            while(j >= 0) {
                if (i + 1 < grid.length) {
                    grid[i][j] = Math.min(grid[i][j], grid[i + 1][j] + 1);
                }

                if (j + 1 < grid[i].length) {
                    grid[i][j] = Math.min(grid[i][j], grid[i][j + 1] + 1);
                }

                --j;
            }
        }

        return grid;
    }

    /**
     * Marks cells within radius steps of any cell equal to 1, growing the region by radius; the
     * input grid is overwritten.
     */
    static int[][] thresholdDistance(int[][] grid, int radius) {
        grid = distanceTransform(grid);

        for(int i = 0; i < grid.length; ++i) {
            for(int j = 0; j < grid[i].length; ++j) {
                grid[i][j] = grid[i][j] <= radius ? 1 : 0;
            }
        }

        return grid;
    }

    /**
     * Turns the column-first grid into a row-major ARGB array: value 1 becomes opaque black, and
     * any other value becomes 0, fully transparent.
     */
    public static int[] toPixels(int[][] grid, int width, int height) {
        int[] pixels = new int[width * height];

        for(int x = 0; x < width; ++x) {
            for(int y = 0; y < height; ++y) {
                int index = y * width + x;
                pixels[index] = grid[x][y] == 1 ? Color.BLACK : 0;
            }
        }

        return pixels;
    }

    /**
     * Stretches the whole source into a new ARGB_8888 bitmap of the given width and height. The
     * aspect ratio is not kept, and drawing with a null paint sets no filtering flag.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        } else {
            Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas scaledCanvas = new Canvas(scaled);
            Rect sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
            Rect targetRect = new Rect(0, 0, width, height);
            scaledCanvas.drawBitmap(source, sourceRect, targetRect, null);
            return scaled;
        }
    }

    /**
     * Replaces the suit view's layout params with match-parent ones whose margins are in dp: top
     * is margin, and left and right are margin / 4 in integer division. With margin 30 and density
     * 3, the top is 90 pixels and each side is 21.
     */
    public void setImageMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) (margin * getResources().getDisplayMetrics().density);
        layoutParams.leftMargin = (int) (margin / 4 * getResources().getDisplayMetrics().density);
        layoutParams.rightMargin = (int) (margin / 4 * getResources().getDisplayMetrics().density);
        this.mainImageView.setLayoutParams(layoutParams);
        this.marginSeekBar.invalidate();
    }

    /**
     * Deselects all seven tool buttons, then selects the one given, so at most one is lit; null
     * leaves none lit.
     */
    private void selectToolButton(ImageView button) {
        this.eraserButton.setSelected(false);
        this.brushButton.setSelected(false);
        this.eraseButton.setSelected(false);
        this.panelIcon.setSelected(false);
        this.backgroundButton.setSelected(false);
        this.resetButton.setSelected(false);
        this.suitButton.setSelected(false);
        if (button != null) {
            button.setSelected(true);
        }

    }

    /**
     * Must run before any other setup, since every listener and later method reaches these fields.
     */
    private void bindViews() {
        this.backgroundLayout = this.findViewById(R.id.backgroundLayout);
        this.backgroundButton = this.findViewById(R.id.btnBackground);
        this.canvasContainer = this.findViewById(R.id.mainContainer);
        this.brushPanel = this.findViewById(R.id.sizeBar);
        this.mainImageView = this.findViewById(R.id.btnMainImage);
        this.eraseButton = this.findViewById(R.id.btnErase);
        this.eraserButton = this.findViewById(R.id.btnEraser);
        this.brushButton = this.findViewById(R.id.btnBrush);
        this.resetButton = this.findViewById(R.id.btnReset);
        this.graphButton = this.findViewById(R.id.btnGraph);
        this.fillButton = this.findViewById(R.id.btnFill);
        this.marginSeekBar = this.findViewById(R.id.seekBar);
        this.toolbarLayout = this.findViewById(R.id.main_toolbar);
        this.panelIcon = this.findViewById(R.id.btnPanelIcon);
        this.undoButton = this.findViewById(R.id.btnUndo);
        this.redoButton = this.findViewById(R.id.btnRedo);
        this.saveButton = this.findViewById(R.id.btnForward);
        this.eraseLayout = this.findViewById(R.id.layoutErase);
        this.brushLayout = this.findViewById(R.id.layoutBrush);
        this.panLayout = this.findViewById(R.id.layoutPan);
        this.sliderLayout = this.findViewById(R.id.layoutSlider);
        this.offsetSeekBar = this.findViewById(R.id.offsetSeekBar);
        this.touchView = this.findViewById(R.id.touchView);
        this.extraIcon = this.findViewById(2131230903);
        this.brushView = this.findViewById(R.id.brushIndicator);
        this.brushSizeSeekBar = this.findViewById(R.id.brushSizeBar);
        this.overlayLayout = this.findViewById(R.id.overlayLayout);
        this.optionsPanel = this.findViewById(R.id.optionsPanel);
        this.loadingIndicator = this.findViewById(R.id.loading_indicator_fm_dialog);
        this.suitButton = this.findViewById(R.id.btnMan);
        this.suitsLayout = this.findViewById(R.id.suitsLayout);
    }

    /**
     * Decides for each event whether the touch edits the image or goes to touchView for zoom and
     * pan, and keeps touchState, moveCount and moveReady in step across the gesture.
     */
    class EraseTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Single-finger input edits, once there is a work bitmap (none while the first
            // segmentation runs). Multi-touch edits only once moveReady is set after 20 moves;
            // otherwise the gesture goes to the zoom and pan view.
            if (!ImageEraserActivity.this.panMode && ImageEraserActivity.this.workBitmap != null && (event.getPointerCount() == 1 || ImageEraserActivity.this.moveReady)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.i("ScreenMotion action0", " getX : " + event.getX() + " getY : " + event.getY());
                    ImageEraserActivity.this.hasStroke = false;
                    ImageEraserActivity.this.touchView.onTouchEvent(event);
                    ImageEraserActivity.this.touchState = 1;
                    ImageEraserActivity.this.moveCount = 0;
                    ImageEraserActivity.this.moveReady = false;
                    // Modes 1, 2 and 7 are path tools; fills and region taps act only at
                    // finger-up.
                    if (ImageEraserActivity.this.editMode == 1 || ImageEraserActivity.this.editMode == 2 || ImageEraserActivity.this.editMode == 7) {
                        ImageEraserActivity.this.startStroke((TouchView)v, ImageEraserActivity.this.workBitmap, event.getX(), event.getY());
                    }

                    if (ImageEraserActivity.this.editMode == 7) {
                        ImageEraserActivity.this.brushView.startStroke(event.getX(), event.getY());
                    }

                    ImageEraserActivity.this.updateBrushPosition(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Only a gesture whose down event was handled here, marked by touchState 1,
                    // extends the stroke.
                    if (ImageEraserActivity.this.touchState == 1) {
                        Log.i("ScreenMotion", " getX : " + event.getX() + " getY : " + event.getY());
                        ImageEraserActivity.this.lastX = event.getX();
                        ImageEraserActivity.this.lastY = event.getY();
                        if (ImageEraserActivity.this.editMode == 7) {
                            ImageEraserActivity.this.brushView.addStrokePoint(event.getX(), event.getY());
                        }

                        ImageEraserActivity.this.updateBrushPosition(ImageEraserActivity.this.lastX, ImageEraserActivity.this.lastY);
                        if (ImageEraserActivity.this.editMode == 1 || ImageEraserActivity.this.editMode == 2 || ImageEraserActivity.this.editMode == 7) {
                            ImageEraserActivity.this.continueStroke((TouchView)v, ImageEraserActivity.this.workBitmap, ImageEraserActivity.this.lastX, ImageEraserActivity.this.lastY);
                            if (ImageEraserActivity.this.editMode != 7) {
                                // Mode 7 draws nothing into the image while moving; its outline is
                                // only traced on the indicator and applied at finger-up.
                                ImageEraserActivity.this.drawStrokeSegment();
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (ImageEraserActivity.this.touchState == 1) {
                        // A fill tap lowers the tolerance to 25 before seeding, and it stays 25
                        // afterwards.
                        if (ImageEraserActivity.this.editMode == 4) {
                            ImageEraserActivity.this.colorTolerance = 25;
                            ImageEraserActivity.this.setSeed(event.getX(), event.getY());
                        } else if (ImageEraserActivity.this.editMode == 3) {
                            ImageEraserActivity.this.selectRegion(event.getX(), event.getY());
                        } else if ((ImageEraserActivity.this.editMode == 1 || ImageEraserActivity.this.editMode == 2 || ImageEraserActivity.this.editMode == 7) && ImageEraserActivity.this.moveCount > 0) {
                            if (ImageEraserActivity.this.editMode == 7) {
                                ImageEraserActivity.this.brushView.path.reset();
                                ImageEraserActivity.this.brushView.invalidate();
                                if (ImageEraserActivity.this.hasStroke) {
                                    ImageEraserActivity.this.applyPathMask();
                                }
                            }

                            if (ImageEraserActivity.this.hasStroke) {
                                ImageEraserActivity.this.commitStroke();
                            }
                        }
                    }

                    // Gesture state is reset on every up event, whichever branch ran.
                    ImageEraserActivity.this.moveReady = false;
                    ImageEraserActivity.this.moveCount = 0;
                    ImageEraserActivity.this.touchState = 0;
                }
            } else {
                // Switching to zoom or pan mid-stroke throws the partial stroke away. Modes 1 and
                // 2 rebuild the image from history and reset currentPath, and mode 7 clears the
                // traced outline.
                if (ImageEraserActivity.this.moveCount > 0) {
                    if (ImageEraserActivity.this.editMode != 1 && ImageEraserActivity.this.editMode != 2) {
                        if (ImageEraserActivity.this.editMode == 7) {
                            ImageEraserActivity.this.brushView.path.reset();
                            ImageEraserActivity.this.brushView.invalidate();
                        }
                    } else {
                        ImageEraserActivity.this.redraw(false);
                        ImageEraserActivity.this.currentPath.reset();
                    }

                    ImageEraserActivity.this.moveCount = 0;
                }

                ImageEraserActivity.this.touchView.onTouchEvent(event);
                // 5 marks the gesture as handed over, which keeps undo and redo idle until an up
                // event.
                ImageEraserActivity.this.touchState = 5;
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                ImageEraserActivity.this.touchState = 0;
            }

            // Returning true consumes every event, so the rest of the touch sequence keeps coming
            // to this listener.
            return true;
        }
    }

    /**
     * AsyncTask that runs one segmentation. onPreExecute shows the loading indicator and
     * doInBackground delegates to processImage. onPostExecute and onCancelled pass control to
     * showResult and onEraseCancelled on the main thread.
     */
    class EraseTask extends AsyncTask<Void, Void, Bitmap> {
        private Context appContext;
        /**
         * Stays null if processImage fails before creating it, and in that case null is what the
         * task returns.
         */
        private Bitmap resultBitmap;

        public EraseTask(Context context) {
            this.appContext = context;
        }

        @Override
        protected void onPreExecute() {
            ImageEraserActivity.this.loadingIndicator.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Scales baseBitmap so its longer side is 513, the size segmentImage accepts: 2000 by 1500
         * gives a factor of 0.2565 and 513 by 385 after rounding. Any exception, including a null
         * mask reaching setPixels, is logged and the result field keeps its earlier value.
         */
        protected Bitmap processImage(Void... params) {
            try {
                ImageEraserActivity.this.cancelFlag = 0;
                ImageEraserActivity.this.isProcessing = true;
                int originalWidth = ImageEraserActivity.this.baseBitmap.getWidth();
                int originalHeight = ImageEraserActivity.this.baseBitmap.getHeight();
                int scaledImageSize = 513;
                float scaleFactor = (float)scaledImageSize / Math.max(ImageEraserActivity.this.baseBitmap.getWidth(), ImageEraserActivity.this.baseBitmap.getHeight());
                int scaledWidth = Math.round((float)originalWidth * scaleFactor);
                int scaledHeight = Math.round((float)originalHeight * scaleFactor);
                Bitmap scaledBitmap = ImageEraserActivity.scaleBitmap(ImageEraserActivity.this.baseBitmap, scaledWidth, scaledHeight);
                // Passed as the type, 1 selects refineMask with radius 1 instead of the
                // dominant-label mask.
                int refine = 1;

                int[] segmented = ImageEraserActivity.this.segmentImage(scaledBitmap, refine);
                Bitmap smallMask = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                smallMask.setPixels(segmented, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
                // The small mask is stretched back to the original size, then smoothed by
                // BitmapSmoother with option 1.0.
                ImageEraserActivity.this.maskBitmap = ImageEraserActivity.scaleBitmap(smallMask, originalWidth, originalHeight);
                SmoothOptions options = new SmoothOptions(1.0F);
                ImageEraserActivity.this.smoother.setOptions(options);
                ImageEraserActivity.this.maskBitmap = ImageEraserActivity.this.smoother.smooth(ImageEraserActivity.this.maskBitmap);
                Bitmap source = ImageEraserActivity.this.baseBitmap;
                this.resultBitmap = Bitmap.createBitmap(ImageEraserActivity.this.maskBitmap.getWidth(), ImageEraserActivity.this.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas resultCanvas = new Canvas(this.resultBitmap);
                Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo drawn first only where the mask has alpha, scaled by that
                // alpha. The smoothed edge fades out, and everything outside the mask becomes
                // transparent.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                resultCanvas.drawBitmap(source, 0.0F, 0.0F, null);
                resultCanvas.drawBitmap(ImageEraserActivity.this.maskBitmap, 0.0F, 0.0F, maskPaint);
                maskPaint.setXfermode(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this.resultBitmap;
        }

        /**
         * Applies the result only when no cancel has set cancelFlag since the run started. In that
         * case the result becomes baseBitmap, and a fresh workBitmap and canvas are drawn from it.
         * isProcessing and skipReset are cleared only on this path; a cancel clears isProcessing
         * itself.
         */
        protected void showResult(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);
            Log.i("OnCancel", " onPostExecute : True");

            try {
                ImageEraserActivity.this.loadingIndicator.setVisibility(View.GONE);
                if (ImageEraserActivity.this.cancelFlag == 0) {
                    ImageEraserActivity.this.baseBitmap = resultBitmap;
                    Log.i("resultBitmapSet", " : original : " + resultBitmap.getWidth() + " : " + resultBitmap);
                    ImageEraserActivity.this.workBitmap = Bitmap.createBitmap(ImageEraserActivity.this.baseBitmap.getWidth(), ImageEraserActivity.this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    ImageEraserActivity.this.canvas = new Canvas(ImageEraserActivity.this.workBitmap);
                    ImageEraserActivity.this.canvas.drawBitmap(ImageEraserActivity.this.baseBitmap, 0.0F, 0.0F, null);
                    ImageEraserActivity.this.touchView.setImageBitmap(ImageEraserActivity.this.workBitmap);
                    ImageEraserActivity.this.isProcessing = false;
                    ImageEraserActivity.this.skipReset = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return this.processImage(params);
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            this.showResult(resultBitmap);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("OnCancel", " : True");
            ImageEraserActivity.this.onEraseCancelled();
        }
    }
}
