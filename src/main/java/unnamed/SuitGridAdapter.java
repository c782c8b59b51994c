/*
 * Binds grid positions to the names "1" to count, loads each thumbnail from imageUrl + name +
 * ".png" with Glide, and on a tap downloads the same URL on a new thread into folder/name.png.
 * Once the copy is written, onDownloaded runs on the main thread. The public constructor appends
 * "dress/" and reports the name to a SuitSelectListener. Subclasses pass their own URL and folder
 * through the protected constructor and override onDownloaded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mansuits.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Grid of the suit server's images 1..count. A tap downloads that image and hands it on; suits go
 * to filesDir/<app_name>/<n>.png, the file the suit screens read back by name.
 */
public class SuitGridAdapter extends RecyclerView.Adapter<SuitGridAdapter.ImageHolder> {
    protected final Context context;
    private final String imageUrl;
    private final Integer count;
    private final File folder;
    /**
     * Only the public constructor sets this. The protected constructor leaves it null, so a
     * subclass that uses it must override onDownloaded, as StickerGridAdapter does.
     */
    private AdapterCallbacks.SuitSelectListener listener;

    public SuitGridAdapter(Context context, String url, Integer count, AdapterCallbacks.SuitSelectListener listener) {
        this(context, url + "dress/", count, new File(context.getFilesDir(), context.getString(R.string.app_name)));
        this.listener = listener;
    }

    protected SuitGridAdapter(Context context, String imageUrl, Integer count, File folder) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.count = count;
        this.folder = folder;
    }

    protected void onDownloaded(String name, File file) {
        listener.onSuitSelected(name);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Names are 1-based, so position 0 loads and saves "1.png".
        final String name = String.valueOf(position + 1);
        // The placeholder drawable shows until the remote image loads.
        Glide.with(context).load(imageUrl + name + ".png").placeholder(BitmapSaver.placeholderImage).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null count gives an empty grid.
        return count == null ? 0 : count;
    }

    private void download(final String name) {
        // The handler is bound to the main looper, so onDownloaded can touch views or finish an
        // activity even though the download runs on a worker thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                folder.mkdirs();
                // The file name depends only on the item, so each tap on the same item overwrites
                // the same file.
                final File file = new File(folder, name + ".png");
                try (InputStream in = new URL(imageUrl + name + ".png").openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On any IOException the callback is skipped and the tap has no visible
                    // effect. If the failure comes mid-copy, a partly written file stays in the
                    // folder.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloaded(name, file);
                    }
                });
            }
        }).start();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_image);
        }
    }
}
