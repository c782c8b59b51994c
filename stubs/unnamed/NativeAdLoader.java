// Stand-in for the ad SDK's native ad loader: each load reports no fill to its ad listener.
package unnamed;

import android.content.Context;

public class NativeAdLoader implements AdEventListener.Holder {
    private final AdEventListener listener;

    private NativeAdLoader(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdEventListener.postNoFill(this);
    }

    @Override
    public AdEventListener getAdListener() {
        return listener;
    }

    public static class Builder {
        private AdEventListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * This stub drops the listener, so it never gets an ad, unlike the real loader, which
         * passes each loaded ad to it.
         */
        public Builder forNativeAd(NativeAdItem.OnLoadedListener onLoadedListener) {
            return this;
        }

        public Builder withNativeAdSettings(NativeAdSettings settings) {
            return this;
        }

        public Builder withAdListener(AdEventListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
