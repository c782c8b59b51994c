// Stand-in for the ad SDK's native ad options: it carries nothing.
package unnamed;

public class NativeAdSettings {

    public static class Builder {
        public Builder setVideoSettings(VideoSettings videoSettings) {
            return this;
        }

        public NativeAdSettings build() {
            return new NativeAdSettings();
        }
    }
}
