/*
 * Drives the photo editor screen end to end under Robolectric with native graphics. startEditor
 * writes a 300x200 PNG that is red on the left half and blue on the right, opens the editor on its
 * path, and waits for the photo view to hold a bitmap. The tests then touch and click the editor's
 * controls and answer its started activities with results. They check what each action starts,
 * including request codes, extras, flags and the files the extras name. A small content provider
 * plays the gallery by answering with one path.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.touch;
import static com.example.mansuits.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.mansuits.Activity.AdActivity;
import com.example.mansuits.Activity.CropActivity;
import com.example.mansuits.Activity.Edit_face_and_background;
import com.example.mansuits.Activity.ImageActivity;
import com.example.mansuits.Activity.ImageEraserActivity;
import com.example.mansuits.Activity.SuitsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitEditorTest {

    /** The gallery: answers the DATA column with the path it was given. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider; every query
         * answers with this value.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever URI, projection or selection is asked for, the cursor has the single DATA
            // column and one row holding path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A PNG whose left half is red and right half blue. */
    private static File writePng(File file, int width, int height) throws IOException {
        // Creates the parent directories, so paths such as MenSuits/2.png can be written before
        // anything else has made the folder.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns 0 to width/2-1 are red: for width 300, columns 0-149 are red and 150-299 blue,
        // the same in every row.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ImageActivity startEditor() throws IOException {
        // The 300x200 photo is landscape, which changePhotoGoesThroughGalleryAndCrop relies on
        // when it later waits for a portrait photo.
        File photo = writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 300, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("cropImage", photo.getPath());
        ImageActivity editor = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // Loading is asynchronous, so the editor is returned only once the photo view holds a
        // bitmap.
        waitUntil(() -> photo(editor) != null);
        return editor;
    }

    private static Bitmap bitmapOf(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns null when the view has no drawable or a drawable of another kind, which lets
        // callers wait on it.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static Bitmap photo(Activity activity) {
        return bitmapOf(activity, R.id.mainImageBG);
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // The queue is cleared after peeking, so the next check sees only activities started
        // later; if nothing was started, next is null and the following line throws.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent startedForResult(Activity activity, int requestCode) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        // The request code tells which for-result start the editor made.
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** J9: touch moves and zooms the photo; flip mirrors it; a picked suit shows; save, save-image and back open their screens. */
    @Test
    public void editorTransformsPicksSuitSavesAndDiscards() throws IOException {
        ImageActivity editor = startEditor();
        View photoView = editor.findViewById(R.id.mainImageBG);
        touch(photoView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photoView, MotionEvent.ACTION_MOVE, 80, 90);
        touch(photoView, MotionEvent.ACTION_UP, 80, 90);
        // The drag from (50,50) to (80,90), 30 px right and 40 px down, must move the view on both
        // axes.
        assertNotEquals(0f, photoView.getTranslationX(), 0.01f);
        assertNotEquals(0f, photoView.getTranslationY(), 0.01f);
        touch(photoView, MotionEvent.ACTION_DOWN, 100, 100);
        // A second pointer, with index 1 encoded in the action, goes down at (150,100), 50 px from
        // the first.
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        touch(photoView, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        // Moving the second pointer to (200,100) doubles the spread from 50 to 100 px, so the
        // pinch should scale the view well past 1.5.
        assertTrue(photoView.getScaleX() > 1.5f);

        Bitmap before = photo(editor);
        int y = before.getHeight() / 2;
        // Along the middle row, pixel 1 is red and pixel width-2 is blue, so the two edges differ
        // before the flip.
        assertNotEquals(before.getPixel(1, y), before.getPixel(before.getWidth() - 2, y));
        assertTrue(editor.findViewById(R.id.flipLayout).performClick());
        Bitmap flipped = photo(editor);
        // A horizontal mirror swaps the colours at the two edges.
        assertEquals(before.getPixel(before.getWidth() - 2, y), flipped.getPixel(1, y));
        assertEquals(before.getPixel(1, y), flipped.getPixel(flipped.getWidth() - 2, y));

        assertTrue(editor.findViewById(R.id.suitsLayout).performClick());
        // The suits button starts SuitsActivity for request code 123.
        Intent pick = startedForResult(editor, 123);
        assertEquals(SuitsActivity.class.getName(), pick.getComponent().getClassName());
        // The suit file is written where the picker saves it, sized 40x60 so that the shown bitmap
        // can be matched by its size.
        writePng(new File(editor.getFilesDir(), "MenSuits/2.png"), 40, 60);
        // Delivers the name 2 as if SuitsActivity had returned it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
        Bitmap suit = bitmapOf(editor, R.id.livePreview);
        assertEquals(40, suit.getWidth());
        assertEquals(60, suit.getHeight());

        assertTrue(editor.findViewById(R.id.saveImageLayout).performClick());
        // The save-image action passes a path in byteArrayEdit, and that file must already exist
        // when the screen is started.
        assertTrue(new File(nextStarted(editor, Edit_face_and_background.class).getStringExtra("byteArrayEdit")).isFile());

        assertTrue(editor.findViewById(R.id.saveLayout).performClick());
        // The save action starts the eraser screen asynchronously, so this waits before reading
        // the queue.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent eraser = nextStarted(editor, ImageEraserActivity.class);
        // Both paths, the edited photo and the suit image, must point at existing files.
        assertTrue(new File(eraser.getStringExtra("strImg")).isFile());
        assertTrue(new File(eraser.getStringExtra("SuitImage")).isFile());

        assertTrue(editor.findViewById(R.id.backLayout).performClick());
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(discard.isShowing());
        discard.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = nextStarted(editor, AdActivity.class);
        // Only the NEW_TASK and CLEAR_TASK bits are compared, so any other flags on the home
        // intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(editor.isFinishing());
    }

    /** J9 change photo: gallery pick (456) opens the crop screen for request 5, whose result replaces the photo. */
    @Test
    public void changePhotoGoesThroughGalleryAndCrop() throws IOException {
        ImageActivity editor = startEditor();
        // The starting photo is landscape, 300x200.
        assertTrue(photo(editor).getWidth() > photo(editor).getHeight());
        assertTrue(editor.findViewById(R.id.photoLayout).performClick());
        // The photo button opens the gallery with ACTION_PICK for request code 456.
        Intent gallery = startedForResult(editor, 456);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        GalleryProvider.path = writePng(new File(editor.getCacheDir(), "portrait.png"), 100, 200).getPath();
        // Registers the provider under the authority media, so the content URI below resolves to
        // it and yields the portrait file's path.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop request must carry the path resolved through the provider and forResult set to
        // 1.
        Intent cropRequest = startedForResult(editor, 5);
        assertEquals(CropActivity.class.getName(), cropRequest.getComponent().getClassName());
        assertEquals(GalleryProvider.path, cropRequest.getStringExtra("picturePath"));
        assertEquals(1, cropRequest.getIntExtra("forResult", 0));

        // Runs the crop screen on the same intent, taps done, and hands its result code and intent
        // back to the editor.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest).setup().get();
        assertTrue(crop.findViewById(R.id.rv_crop_done).performClick());
        shadowOf(editor).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The replacement comes from the 100x200 file, so the photo is portrait once it has
        // loaded.
        waitUntil(() -> photo(editor) != null && photo(editor).getWidth() < photo(editor).getHeight());
    }
}
