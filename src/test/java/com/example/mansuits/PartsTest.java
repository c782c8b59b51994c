/*
 * Exercises four helper components under Robolectric with native graphics on a 320x480 mdpi
 * screen. The ring drawable is checked by reading the pixels it paints, and the sticker view by
 * sending touch events after rotating its matrix. The bitmap loader decodes generated PNGs, and
 * its private sample-size method is called through reflection. The loading dialog is shown from
 * two activities in turn. Small static helpers build the canvases, motion events, matrix arrays
 * and image files that the tests share.
 */
package com.example.mansuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.BitmapLoader;
import unnamed.LoadingDialog;
import unnamed.RingDrawable;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PartsTest {
    /**
     * The Robolectric application context; both the sticker view and the cache directory for
     * generated PNGs come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** J16: the ring is white around the fill colour, and setColor changes the fill. */
    @Test
    public void ringDrawableDrawsWhiteRingAroundFill() {
        RingDrawable ring = new RingDrawable(Color.BLUE);
        Bitmap bitmap = draw(ring);
        // draw() paints on a 120x120 bitmap, so (60,60) is the centre, inside the fill, while
        // (60,5) sits 5 px below the top edge, on the ring.
        assertEquals(Color.BLUE, bitmap.getPixel(60, 60));
        assertEquals(Color.WHITE, bitmap.getPixel(60, 5));
        ring.setColor(Color.RED);
        // A fresh bitmap is drawn after setColor, so the check shows that the drawable itself now
        // paints red.
        assertEquals(Color.RED, draw(ring).getPixel(60, 60));
    }

    /** Rule: StickerView hit-tests its rotated rectangle for drags and its (w,0) corner for delete. */
    @Test
    public void stickerHitTestFollowsRotatedRectangleAndDeleteHandle() {
        // A one-element array lets the anonymous listener count onDelete calls; a plain local int
        // could not be changed from inside it.
        final int[] deletes = {0};
        StickerView sticker = new StickerView(context);
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        sticker.setBitmap(red);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                deletes[0]++;
            }

            @Override
            public void onStickerSelected(StickerView stickerView) {
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
            }

            @Override
            public void onStickerChanged(StickerView stickerView) {
            }
        });
        // Centred on the 320x480 screen: (60,140)-(260,340); turned 45 degrees it is a diamond
        // with corners 141 px from (160,240): (w,0) lands on (301,240).
        sticker.getmatrix().postRotate(45, 160, 240);
        sticker.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));

        // (70,150) is inside the unrotated square but outside the diamond: its offsets from the
        // centre are 90 and 90, and 90+90=180 exceeds the 141 px corner distance, so the view must
        // not claim the touch.
        assertFalse(sticker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 70, 150)));
        // A press exactly on the rotated (w,0) corner is claimed and fires onDelete once.
        assertTrue(sticker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 301, 240)));
        assertEquals(1, deletes[0]);
        // Releases the delete press so the next ACTION_DOWN starts a new gesture.
        sticker.onTouchEvent(event(MotionEvent.ACTION_UP, 301, 240));

        float[] before = values(sticker.getmatrix());
        // (160,125) lies 115 px above the centre, within the diamond's 141 px half-diagonal, so
        // this press starts a drag.
        assertTrue(sticker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 125)));
        sticker.onTouchEvent(event(MotionEvent.ACTION_MOVE, 170, 145));
        float[] after = values(sticker.getmatrix());
        // The move from (160,125) to (170,145) is a step of 10 px right and 20 px down, and the
        // matrix translation must follow it within 0.01.
        assertEquals(before[Matrix.MTRANS_X] + 10, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01f);
        // Still 1: the drag did not hit the delete handle.
        assertEquals(1, deletes[0]);
    }

    /** Rule: BitmapLoader fits large images to the screen keeping their aspect and samples them down. */
    @Test
    public void bitmapLoaderScalesToScreenAndChoosesSampleSize() throws Exception {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        // The mdpi qualifier means one pixel per dp, so the 320dp by 480dp screen is 320x480
        // pixels, the bounds the loader fits to.
        assertEquals(320, screen.widthPixels);
        assertEquals(480, screen.heightPixels);
        Bitmap wide = load(1000, 500);
        // 1000x500 is scaled by 320/1000 = 0.32, giving 320x160; width is the limiting side.
        assertEquals(320, wide.getWidth());
        assertEquals(160, wide.getHeight());
        Bitmap tall = load(300, 1200);
        // 300x1200 is limited by height: 480/1200 = 0.4 gives 120x480.
        assertEquals(120, tall.getWidth());
        assertEquals(480, tall.getHeight());
        Bitmap small = load(100, 50);
        // 100x50 already fits, so it is not enlarged.
        assertEquals(100, small.getWidth());
        assertEquals(50, small.getHeight());

        // Equal source and request sizes give 1, a source four times larger on both sides gives 4,
        // and a source ten times wider but equally tall gives 3.
        assertEquals(1, sampleSize(100, 100, 100, 100));
        assertEquals(4, sampleSize(400, 400, 100, 100));
        assertEquals(3, sampleSize(1000, 100, 100, 100));
    }

    /** Rule: LoadingDialog shows on the screen that asks, not on a destroyed one that never dismissed it. */
    @Test
    public void loadingDialogBelongsToTheScreenThatShowsIt() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadingDialog.show(first.get());
        first.destroy();
        Activity second = Robolectric.setupActivity(Activity.class);
        LoadingDialog.show(second);
        // The dialog's context wraps an activity; unwrapping one level must give the second
        // activity, not the destroyed first one.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Dismisses the dialog so it does not stay shown after the test.
        LoadingDialog.dismiss();
    }

    private static Bitmap draw(RingDrawable ring) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both 0 and no meta keys are set; only the action and
        // position matter to the tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static float[] values(Matrix matrix) {
        // Matrix.getValues fills the 3x3 matrix in row-major order, so MTRANS_X and MTRANS_Y index
        // the translation.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private Bitmap load(int width, int height) throws Exception {
        // Each size gets its own file name, for example 1000x500.png in the cache directory,
        // written in green at that size before the loader reads it back by path.
        File file = EditorTest.png(new File(context.getCacheDir(), width + "x" + height + ".png"), Color.GREEN, width, height);
        return BitmapLoader.getInstance().loadScaledBitmap(file.getPath());
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        // calculateInSampleSize is private, so it is looked up and opened by reflection; only
        // outWidth and outHeight are set on the options, and no image is decoded.
        Method method = BitmapLoader.class.getDeclaredMethod("calculateInSampleSize", BitmapFactory.Options.class, int.class, int.class);
        method.setAccessible(true);
        return (int) method.invoke(BitmapLoader.getInstance(), options, reqWidth, reqHeight);
    }
}
