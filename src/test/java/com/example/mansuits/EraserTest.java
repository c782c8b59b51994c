/*
 * Robolectric tests drive ImageEraserActivity on a synthetic photo: a plain backdrop with a solid
 * rectangular figure, plus a small suit image. startEraser writes both as PNGs into the app's
 * files directory, launches the activity with their paths and idles the main looper, so the
 * tutorial dialog is already up; every test that touches tools answers it through answerTutorial
 * first. The stroke and touch helpers turn image coordinates into screen events using the view's
 * current zoom and translation. The field and call helpers reach private fields and private static
 * methods by reflection. Native graphics mode makes getPixel reflect real drawing.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.mansuits.Activity.Edit_face_and_background;
import com.example.mansuits.Activity.ImageEraserActivity;
import com.example.mansuits.Eraser.TouchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * Fill colours for the test photo; startEraser puts FIGURE at x 60–139 and y 50–219 over
     * BACKDROP, and every pixel assertion below depends on that layout.
     */
    private static final int BACKDROP = Color.rgb(40, 90, 200);
    private static final int FIGURE = Color.rgb(220, 60, 40);

    /** J11: yes in the tutorial cuts the figure out of the backdrop; save opens the editor with a saved PNG. */
    @Test
    public void segmentationCutsOutFigureAndSaveOpensEditor() throws Exception {
        // The segmentation waits behind this task, so the brush draws while it still runs, with no work bitmap yet.
        CountDownLatch hold = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so this blocker holds it until
        // hold.countDown(), and any work the activity queues there waits behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ImageEraserActivity activity = startEraser();
        TouchView touchView = activity.findViewById(R.id.touchView);
        // Answering yes queues the segmentation, which cannot start while the blocker holds the
        // serial executor.
        answerTutorial(DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.layoutBrush).performClick();
        long now = SystemClock.uptimeMillis();
        // These touches arrive before any work bitmap exists; the test only completes if the view
        // absorbs them without throwing.
        touch(touchView, now, MotionEvent.ACTION_DOWN, 50, 50);
        touch(touchView, now, MotionEvent.ACTION_MOVE, 90, 50);
        touch(touchView, now, MotionEvent.ACTION_UP, 90, 50);
        hold.countDown();
        // Releasing the blocker lets segmentation run; waitUntil polls until its result becomes
        // the view's drawable.
        waitUntil(() -> touchView.getDrawable() != null);
        Bitmap cut = shown(touchView);
        // The cut keeps the photo's 200-pixel width. (10,10) and (190,250) are backdrop corners
        // and (30,130) is backdrop left of the figure's x 60, so all three must be transparent;
        // (100,130) is inside the figure and must keep its colour at full alpha.
        assertEquals(200, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(0, Color.alpha(cut.getPixel(190, 250)));
        assertEquals(0, Color.alpha(cut.getPixel(30, 130)));
        assertEquals(255, Color.alpha(cut.getPixel(100, 130)));
        assertEquals(FIGURE | 0xFF000000, cut.getPixel(100, 130));

        // Forward saves the cut and starts the editor; the "byteArrayEdit" extra carries a file
        // path, which must name a non-empty PNG.
        activity.findViewById(R.id.btnForward).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_face_and_background.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("byteArrayEdit"));
        assertTrue(saved.getName().endsWith(".png"));
        assertTrue(saved.isFile() && saved.length() > 0);
    }

    /** J11 brush rules: a stroke erases, undo/redo replay the history, which keeps only 30 strokes. */
    @Test
    public void brushStrokeErasesAndUndoRedoFollowHistoryCap() {
        ImageEraserActivity activity = startEraser();
        TouchView touchView = activity.findViewById(R.id.touchView);
        answerTutorial(DialogInterface.BUTTON_NEGATIVE);
        // shown returns the bitmap the view draws, so later getPixel calls see each edit without
        // fetching it again.
        Bitmap work = shown(touchView);
        // Row 40 lies above the figure, which starts at row 50, so (100,40) is still backdrop.
        assertEquals(BACKDROP, work.getPixel(100, 40));
        activity.findViewById(R.id.layoutBrush).performClick();
        View undo = activity.findViewById(R.id.btnUndo);
        View redo = activity.findViewById(R.id.btnRedo);

        // A stroke along row 40 sets (100,40) to 0, fully transparent, while (100,100), inside the
        // figure and away from the stroke, keeps FIGURE.
        stroke(touchView, 40);
        assertEquals(0, work.getPixel(100, 40));
        assertEquals(FIGURE, work.getPixel(100, 100));
        // Undo brings the backdrop back and redo clears it again, so the stroke is in the history.
        undo.performClick();
        assertEquals(BACKDROP, work.getPixel(100, 40));
        redo.performClick();
        assertEquals(0, work.getPixel(100, 40));

        // 30 more strokes on row 200: the row-40 stroke is the oldest of 31 and leaves the history.
        for (int i = 0; i < 30; i++) {
            stroke(touchView, 200);
        }
        // The row-40 stroke fell out of the capped history without being reverted, so it stays
        // erased.
        assertEquals(0, work.getPixel(100, 40));
        assertEquals(0, work.getPixel(100, 200));
        // Twenty-nine undos still leave one of the thirty row-200 strokes applied, so (100,200)
        // stays clear.
        for (int i = 0; i < 29; i++) {
            undo.performClick();
        }
        assertEquals(0, work.getPixel(100, 200));
        // The thirtieth undo restores the figure colour, since row 200 lies inside the figure, and
        // the undo button loses its selected state with nothing left to undo.
        undo.performClick();
        assertEquals(FIGURE, work.getPixel(100, 200));
        assertFalse(undo.isSelected());
        // An undo on an empty history must change nothing.
        undo.performClick();
        // Thirty-one redos against thirty recorded strokes: the extra one finds nothing, row 200
        // ends erased again and redo ends unselected.
        for (int i = 0; i < 31; i++) {
            redo.performClick();
        }
        assertEquals(0, work.getPixel(100, 200));
        assertFalse(redo.isSelected());
    }

    /** J11 zoom tool on a 360dp screen: a pinch and a pan stay while the tool panels open and close; each tool word stands whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void zoomAndPanSurvivePanelChanges() {
        ImageEraserActivity activity = startEraser();
        TouchView touchView = activity.findViewById(R.id.touchView);
        // Each tool cell in the row holding layoutErase has its label as child 1; at 360dp every
        // label must fit on one line, and the label text is the failure message.
        ViewGroup tools = (ViewGroup) activity.findViewById(R.id.layoutErase).getParent();
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView word = (TextView) ((ViewGroup) tools.getChildAt(i)).getChildAt(1);
            assertEquals(word.getText().toString(), 1, word.getLineCount());
        }
        answerTutorial(DialogInterface.BUTTON_NEGATIVE);
        // fit is the zoom the view chose to show the whole image; turning on the pan tool must not
        // rescale it.
        float fit = touchView.getCurrentZoom();
        activity.findViewById(R.id.layoutPan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fit, touchView.getCurrentZoom(), 0.001f);

        // Pinch: pointer index 1 goes down 50 px from the first finger and moves to 100 px away.
        // The spread doubles, so the zoom must reach 2 × fit.
        TestSupport.touch(touchView, MotionEvent.ACTION_DOWN, 100, 100);
        TestSupport.touch(touchView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        TestSupport.touch(touchView, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        TestSupport.touch(touchView, MotionEvent.ACTION_UP, 100, 100);
        // A one-finger drag of (30,40) pans; the resulting translation is kept as moved.
        TestSupport.touch(touchView, MotionEvent.ACTION_DOWN, 100, 100);
        TestSupport.touch(touchView, MotionEvent.ACTION_MOVE, 130, 140);
        TestSupport.touch(touchView, MotionEvent.ACTION_UP, 130, 140);
        float zoom = touchView.getCurrentZoom();
        PointF moved = touchView.getTransForm();
        assertEquals(2 * fit, zoom, 0.01f);

        // Pan off, then brush on, each followed by an idle so posted panel layout work runs before
        // zoom and translation are compared.
        activity.findViewById(R.id.layoutPan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.layoutBrush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(zoom, touchView.getCurrentZoom(), 0.001f);
        assertEquals(moved, touchView.getTransForm());
    }

    /** J11 fill rules: colour similarity and the scanline flood fill. */
    @Test
    public void similarColorAndFloodFill() throws Exception {
        ImageEraserActivity activity = startEraser();
        int grey = Color.rgb(100, 100, 100);
        // A zero colour never matches, on either side. A difference of 50 per channel still
        // matches and 51 fails, checked for red, green and blue in turn. An alpha of 40 against
        // opaque grey with the same RGB still matches.
        assertFalse(activity.isSimilarColor(0, 0));
        assertFalse(activity.isSimilarColor(0, grey));
        assertFalse(activity.isSimilarColor(grey, 0));
        assertTrue(activity.isSimilarColor(grey, Color.rgb(150, 50, 150)));
        assertTrue(activity.isSimilarColor(grey, Color.argb(40, 100, 100, 100)));
        assertFalse(activity.isSimilarColor(grey, Color.rgb(151, 100, 100)));
        assertFalse(activity.isSimilarColor(grey, Color.rgb(100, 49, 100)));
        assertFalse(activity.isSimilarColor(grey, Color.rgb(100, 100, 151)));

        // A 6×5 white bitmap split by a black wall in column 3.
        Bitmap bmp = Bitmap.createBitmap(6, 5, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        for (int y = 0; y < 5; y++) {
            bmp.setPixel(3, y, Color.BLACK);
        }
        Method fill = ImageEraserActivity.class.getDeclaredMethod("floodFill", Bitmap.class, Point.class, int.class, int.class);
        fill.setAccessible(true);
        // The fill starts at (1,2) with rgb(230,230,230) as reference; the white pixels in columns
        // 1–2 become 0. Column 0 keeps white, the black wall stops the fill, and columns 4–5 stay
        // white.
        fill.invoke(activity, bmp, new Point(1, 2), Color.rgb(230, 230, 230), 0);
        for (int y = 0; y < 5; y++) {
            assertEquals("column 0 is never filled", Color.WHITE, bmp.getPixel(0, y));
            assertEquals(0, bmp.getPixel(1, y));
            assertEquals(0, bmp.getPixel(2, y));
            assertEquals(Color.BLACK, bmp.getPixel(3, y));
            assertEquals(Color.WHITE, bmp.getPixel(4, y));
            assertEquals(Color.WHITE, bmp.getPixel(5, y));
        }
        // currentPoints holds one entry per filled pixel: 2 columns × 5 rows = 10.
        assertEquals(10, ((List<?>) field(activity, "currentPoints").get(activity)).size());

        // From (4,2) with white as reference, column 4 is cleared and column 5 keeps white.
        fill.invoke(activity, bmp, new Point(4, 2), Color.WHITE, 0);
        for (int y = 0; y < 5; y++) {
            assertEquals(0, bmp.getPixel(4, y));
            assertEquals("the last column is never filled", Color.WHITE, bmp.getPixel(5, y));
        }

        // fillPending is set by hand; floodFill must clear it even when the zero reference matches
        // nothing and no pixel changes.
        Field pending = field(activity, "fillPending");
        pending.setBoolean(activity, true);
        fill.invoke(activity, bmp, new Point(5, 2), 0, 0);
        assertFalse(pending.getBoolean(activity));
        assertEquals(Color.WHITE, bmp.getPixel(5, 2));
    }

    /** J11 mask rules: city-block distance, threshold, refine (shrink) and grid-to-pixels. */
    @Test
    public void maskGridOperations() throws Exception {
        // Each cell gets its city-block distance to the nearest 1-cell. For example, (0,0) is 2
        // from (1,1), and (0,3) is 3 from (1,1) but 2 from (2,3), so it gets 2.
        int[][] dist = (int[][]) call("distanceTransform", new Class<?>[] {int[][].class},
                (Object) new int[][] {{0, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 0, 1}});
        assertArrayEquals(new int[][] {{2, 1, 2, 2}, {1, 0, 1, 1}, {2, 1, 1, 0}}, dist);
        // The 15 is not a seed, so with no 1-cell every entry gets the same value, 7.
        int[][] none = (int[][]) call("distanceTransform", new Class<?>[] {int[][].class},
                (Object) new int[][] {{0, 15, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertArrayEquals(new int[][] {{7, 7, 7, 7}, {7, 7, 7, 7}, {7, 7, 7, 7}}, none);

        // With limit 1, the seed and its four edge neighbours are marked: a plus shape.
        int[][] near = (int[][]) call("thresholdDistance", new Class<?>[] {int[][].class, int.class},
                new int[][] {{0, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 0, 0}}, 1);
        assertArrayEquals(new int[][] {{0, 1, 0, 0}, {1, 1, 1, 0}, {0, 1, 0, 0}}, near);

        int[][] label = new int[5][5];
        for (int i = 1; i <= 3; i++) {
            for (int j = 1; j <= 3; j++) {
                label[i][j] = 15;
            }
        }
        // refineMask with 1 shrinks the 3×3 block of 15s to its centre cell alone, and the kept
        // cell holds 1, not 15.
        int[][] shrunk = (int[][]) call("refineMask", new Class<?>[] {int[][].class, int.class}, label, 1);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                assertEquals(i == 2 && j == 2 ? 1 : 0, shrunk[i][j]);
            }
        }

        // toPixels flattens the 2×3 grid row by row; only the value 1 becomes opaque black, and
        // both 0 and 7 become transparent 0.
        int[] pixels = ImageEraserActivity.toPixels(new int[][] {{1, 0, 0}, {7, 0, 1}}, 2, 3);
        assertArrayEquals(new int[] {0xFF000000, 0, 0, 0, 0, 0xFF000000}, pixels);
    }

    /**
     * Builds the 200×260 test photo and a 100×120 dark grey suit, both passed as file paths in the
     * "strImg" and "SuitImage" extras.
     */
    private static ImageEraserActivity startEraser() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Bitmap photo = Bitmap.createBitmap(200, 260, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKDROP);
        for (int x = 60; x < 140; x++) {
            for (int y = 50; y < 220; y++) {
                photo.setPixel(x, y, FIGURE);
            }
        }
        Bitmap suit = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        suit.eraseColor(Color.DKGRAY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEraserActivity.class)
                .putExtra("strImg", writePng(photo, new File(dir, "photo.png")))
                .putExtra("SuitImage", writePng(suit, new File(dir, "suit.png")));
        // setup() runs create, start and resume; idling the main looper then drains posted work,
        // so the tutorial dialog is showing on return.
        ImageEraserActivity activity = Robolectric.buildActivity(ImageEraserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes lossless PNG data and returns the path for an intent extra; an IOException fails the
     * test.
     */
    private static String writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /**
     * The latest dialog must be the showing tutorial; idling after the click lets the work posted
     * by the answer run.
     */
    private static void answerTutorial(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws NullPointerException while the view has no drawable, which is why the segmentation
     * test waits for one first.
     */
    private static Bitmap shown(TouchView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A one-finger horizontal stroke across the image at image row y, as the eraser maps touches. */
    private static void stroke(TouchView view, int y) {
        // An image point maps to screen x * zoom + t.x; a zero zoom would put every touch on one
        // spot, so the stroke fails early.
        float zoom = view.getCurrentZoom();
        PointF t = view.getTransForm();
        assertNotEquals(0f, zoom, 0f);
        // Screen y also adds a fixed 165 px to the scaled row.
        float sy = y * zoom + t.y + 165;
        long now = SystemClock.uptimeMillis();
        touch(view, now, MotionEvent.ACTION_DOWN, 10 * zoom + t.x, sy);
        // The gesture goes down at image x 10, moves in 10-pixel steps from 20 to 190, and lifts
        // at 190, covering most of the 200-pixel width.
        for (int x = 20; x <= 190; x += 10) {
            touch(view, now, MotionEvent.ACTION_MOVE, x * zoom + t.x, sy);
        }
        touch(view, now, MotionEvent.ACTION_UP, 190 * zoom + t.x, sy);
    }

    /**
     * A one-pointer event with meta state 0; a shared downTime keeps the events in one gesture,
     * and each event is recycled after dispatch.
     */
    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * getDeclaredField looks only at the target's own class, so an inherited field would throw
     * NoSuchFieldException.
     */
    private static Field field(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The receiver passed to invoke is null, so only static methods of ImageEraserActivity can be
     * called this way.
     */
    private static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = ImageEraserActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
