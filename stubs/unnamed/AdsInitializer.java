// Stand-in for the ad SDK's initializer: nothing to connect to here.
package unnamed;

import android.content.Context;

public class AdsInitializer {
    public static void initialize(Context context, String appKey) {
    }
}
