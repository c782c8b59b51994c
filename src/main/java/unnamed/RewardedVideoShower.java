/*
 * Show callback that AdapterAdLoader gives the rewarded session. It passes the immersive flag to
 * the adapter and then calls e(). A zzcvr is logged and dropped, and context is ignored.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcvr;

final class RewardedVideoShower
  implements bqo
{
  private final ceg adapterWrapper;

  RewardedVideoShower(ceg adapterWrapper)
  {
    this.adapterWrapper = adapterWrapper;
  }

  @Override
  public final void a(boolean immersiveMode, Context context)
  {
    try {
      ((cuz)this.adapterWrapper.a).a(immersiveMode);
      ((cuz)this.adapterWrapper.a).e();
    } catch (zzcvr e) {
      arc.d("Cannot show rewarded video.", e);
    }
  }
}
