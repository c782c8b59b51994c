/*
 * Tests the editor and the saved-image screen under Robolectric on a fixed 360x640 dp screen. The
 * first test feeds a blue photo and a red 60x60 sticker through the StickerActivity round trip,
 * selects and deletes stickers by touch, then saves twice. The second checks that
 * SaveImageViewActivity shows the file, shows a toast, shares through a content Uri and goes home
 * by clearing the task. Helpers build activities from a file-path extra, fake the picker's result,
 * trigger saves, send down and up touches, and read StickerView's private inEdit flag by
 * reflection.
 */
package com.example.mansuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mansuits.Activity.AdActivity;
import com.example.mansuits.Activity.Edit_face_and_background;
import com.example.mansuits.Activity.SaveImageViewActivity;
import com.example.mansuits.Activity.StickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** J12: the photo shows; picked stickers are added, selected and deleted by touch; each save makes a new file shown by SaveImageViewActivity. */
    @Test
    public void editorAddsStickersAndSavesThePicture() throws Exception {
        File photo = png(new File(context.getCacheDir(), "photo.png"), Color.BLUE, 200, 150);
        File sticker = png(new File(context.getCacheDir(), "sticker.png"), Color.RED, 60, 60);
        Edit_face_and_background activity = start(Edit_face_and_background.class, "byteArrayEdit", photo);
        ImageView image = activity.findViewById(R.id.editImage);
        // A width of 200 shows the photo was decoded at full size from the path extra.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        ViewGroup container = activity.findViewById(R.id.editContainer);
        // A laid-out, nonzero container is needed because saveImage sizes its bitmap from the
        // container.
        assertTrue(container.getHeight() > 360);

        StickerView first = addSticker(activity, container, sticker);
        StickerView second = addSticker(activity, container, sticker);
        assertFalse(inEdit(first));
        // Only the sticker added last is in edit.
        assertTrue(inEdit(second));
        container.draw(new Canvas(Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888)));

        // Both stickers sit centred on the 360x640 screen: (150,290)-(210,350); the delete handle is on (210,290).
        assertTrue(touch(first, 180, 320));
        // Touching the first sticker calls onStickerSelected, so setInEdit moves edit to it and
        // takes it away from the second.
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // ViewGroup offers a touch to its last-added child first, so the second sticker gets the
        // tap on its delete handle. Its onDelete removes it, leaving two children.
        touch(container, 210, 290);
        assertEquals(-1, container.indexOfChild(second));
        assertEquals(2, container.getChildCount());

        String saved1 = save(activity);
        Bitmap picture = BitmapFactory.decodeFile(saved1);
        // A red pixel at the sticker's centre shows the remaining sticker is drawn into the saved
        // picture.
        assertEquals(Color.RED, picture.getPixel(180, 320));
        assertEquals(container.getWidth(), picture.getWidth());
        // Moving the test clock on one second makes the second save's time-based name differ from
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String saved2 = save(activity);
        assertNotEquals(saved1, saved2);
        // The first file still exists, confirming that distinct names keep earlier saves.
        assertTrue(new File(saved1).exists());
    }

    /** J14: the saved image shows with a toast; share offers a chooser with a readable content Uri; home clears the task. */
    @Test
    public void savedImageIsShownSharedAndHomeClearsTask() throws Exception {
        File saved = png(new File(Environment.getExternalStorageDirectory(), "saved.png"), Color.GREEN, 80, 40);
        SaveImageViewActivity activity = start(SaveImageViewActivity.class, "saveImage", saved);
        ImageView image = activity.findViewById(R.id.save_edit_image_view);
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(context.getString(R.string.image_saved_successfully), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is checked literally, so renaming the app's file provider breaks this
        // assertion.
        assertEquals("com.example.mens.suits.photo.editor.provider", uri.getAuthority());
        // The read grant lets the app that receives the share open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), home.getComponent().getClassName());
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set while ignoring any others.
        assertEquals(clear, home.getFlags() & clear);
        assertTrue(activity.isFinishing());
    }

    private <T extends Activity> T start(Class<T> type, String key, File file) {
        Intent intent = new Intent(context, type).putExtra(key, file.getPath());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Idling runs work posted during setup, such as image loading and toasts, before the test
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static StickerView addSticker(Activity activity, ViewGroup container, File sticker) {
        activity.findViewById(R.id.stickerLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // This delivers RESULT_OK with a "result" path as if StickerActivity had returned it,
        // reaching onActivityResult with the matching request code.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", sticker.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // addView appends, so the newest sticker is the last child.
        View last = container.getChildAt(container.getChildCount() - 1);
        assertTrue(last instanceof StickerView);
        return (StickerView) last;
    }

    private static String save(Activity activity) {
        activity.findViewById(R.id.saveLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageViewActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("saveImage");
        assertNotNull(path);
        return path;
    }

    private static boolean touch(View view, float x, float y) {
        // The down event is at time 0 and the up event at 10 ms, both with no meta keys. The
        // return value reports only whether the down event was handled.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean handled = view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return handled;
    }

    private static boolean inEdit(StickerView view) throws ReflectiveOperationException {
        // Reflection ties the test to the private field name "inEdit", so renaming that field
        // breaks these checks.
        Field field = StickerView.class.getDeclaredField("inEdit");
        field.setAccessible(true);
        return field.getBoolean(view);
    }

    static File png(File file, int color, int width, int height) throws IOException {
        // Creating the parent folder lets the helper write to both the cache dir and the external
        // storage root.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
