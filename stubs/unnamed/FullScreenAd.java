// Stand-in for the ad SDK's interstitial: it never fills, so isLoaded() stays false.
package unnamed;

import android.content.Context;

public class FullScreenAd implements AdEventListener.Holder {
    private AdEventListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdEventListener.postNoFill(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public AdEventListener getAdListener() {
        return listener;
    }
}
