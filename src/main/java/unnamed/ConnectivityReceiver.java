/*
 * On each broadcast it calls the single static listener, but only when
 * BitmapSaver.isNetworkAvailable reports a connection; the listener must be assigned before a
 * broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        public void onNetworkDataReady();
    }

    public static NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BitmapSaver.isNetworkAvailable(context)) {
            listener.onNetworkDataReady();
        }
    }
}
