// Stand-in for the ad SDK's ad request (the SDK is not served here): it carries nothing.
package unnamed;

public class AdRequest {

    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
