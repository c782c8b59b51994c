/*
 * Loads a mediation ad through an adapter wrapper, then wraps the loaded adapter in an ad session.
 * a_5 loads at once when the adapter's a_6() is true. Otherwise it starts adapter initialization
 * and leaves the load to AdapterInitListener, which later runs loadAdFromAdapter on this executor.
 * a(...) builds the session through bxc, with a RewardedVideoShower for showing and an
 * AdapterListenerForwarder so adapter events reach the session's listeners.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcvr;

import java.util.concurrent.Executor;

public final class AdapterAdLoader
  implements cei
{
  private final Context context;

  /**
   * Package-visible so that AdapterInitListener can post the deferred load onto it.
   */
  final Executor executor;
  private final bxc adFactory;

  public AdapterAdLoader(Context context, Executor executor, bxc adFactory)
  {
    this.context = context;
    this.executor = executor;
    this.adFactory = adFactory;
  }

  @Override
  public final void a_5(cur request, cuk response, ceg adapterWrapper)
      throws zzcvr
  {
    if (((cuz)adapterWrapper.a).a_6())
    {
      loadAdFromAdapter(request, response, adapterWrapper);
    }
    else
    {
      // The listener is registered on the wrapper's cfp before initialization starts, so the init
      // result has somewhere to go.
      AdapterInitListener initListener = new AdapterInitListener(this, request, response, adapterWrapper);
      ((cfp)adapterWrapper.a_5).a(initListener);
      ((cuz)adapterWrapper.a).a(this.context, request.a.a.a_7, null, (anv)adapterWrapper.a_5, response.a_9.toString());
    }
  }

  static void loadAdFromAdapter(cur request, cuk response, ceg<cuz, cfp> adapterWrapper)
  {
    try {
      adapterWrapper.a.a(request.a.a.a_7, response.a_9.toString());
    } catch (Exception e) {
      // Load failures are logged with the adapter name and swallowed; no exception reaches the
      // caller.
      arc.d("Fail to load ad from adapter " + adapterWrapper.a_6, e);
    }
  }

  @Override
  public final Object a(cur request, cuk response, ceg adapterWrapper)
  {
    bwx adSession = this.adFactory.a(new bim(request, response, adapterWrapper.a_6), new bxa(new RewardedVideoShower(adapterWrapper)));

    adSession.a_5().a(new bef((cuz)adapterWrapper.a), this.executor);

    blg overlayListener = adSession.a_6();
    bkj videoListener = adSession.a_7();
    blz adListener = adSession.a_12();
    bou rewardListener = adSession.a_14();
    ((cfp)adapterWrapper.a_5).a(new AdapterListenerForwarder(this, adListener, videoListener, overlayListener, rewardListener));

    return adSession.a_11();
  }
}
