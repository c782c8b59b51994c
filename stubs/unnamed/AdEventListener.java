// Stand-in for the ad SDK's ad listener: callbacks with empty bodies to override.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class AdEventListener {
    /** The SDK's "no fill" error code, the only answer the stand-in ads ever give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    /** Called by each stand-in ad after a load: posts no-fill on the main thread to its current listener. */
    public interface Holder {
        AdEventListener getAdListener();
    }

    public static void postNoFill(final Holder ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.getAdListener() != null) {
                    ad.getAdListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
