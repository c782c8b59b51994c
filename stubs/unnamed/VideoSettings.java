// Stand-in for the ad SDK's video options: it carries nothing.
package unnamed;

public class VideoSettings {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoSettings build() {
            return new VideoSettings();
        }
    }
}
