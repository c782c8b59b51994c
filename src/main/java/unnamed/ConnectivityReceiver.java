package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        public void onConnected();
    }

    public static NetworkListener callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BitmapSaver.isNetworkConnected(context)) {
            callback.onConnected();
        }
    }
}
