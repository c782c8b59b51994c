// Stand-in for the ad SDK's native ad: never handed out, since the stand-in loader never fills.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAdItem {

    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAdItem ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract void destroy();
}
