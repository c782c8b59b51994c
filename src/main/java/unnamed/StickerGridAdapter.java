package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Grid of the suit server's stickers 1..count. A tap downloads the sticker into the app's files
 * and returns its path to the picker screen as "result".
 */
public class StickerGridAdapter extends SuitGridAdapter {

    /**
     * Stickers load from url + "sticker/" and are stored in filesDir/stickers.
     */
    public StickerGridAdapter(Context context, String url, Integer count, AdapterCallbacks.StickerSelectListener listener) {
        super(context, url + "sticker/", count, new File(context.getFilesDir(), "stickers"));
    }

    @Override
    protected void onDownloaded(String name, File file) {
        // context must be an Activity, or the cast throws. The picker then closes with RESULT_OK.
        Activity activity = (Activity) context;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
        activity.finish();
    }
}
