/*
 * Loads a mediated ad. It instantiates an adapter from the class names in the response and
 * attaches an AdapterLoadListener that completes a future. It then runs a staged pipeline through
 * cww: the adapter loader starts loading on the dcb scheduler, the pipeline waits for that future,
 * and finally the loader wraps the adapter into the ad result.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzcib;
import com.google.android.gms.internal.ads.zzcvr;

import java.util.Iterator;

public final class MediationAdLoader<AdT, AdapterT, ListenerT extends blo>
  implements cef<AdT>
{
  private final cww requestSequencer;
  private final dcb scheduler;
  private final cei<AdT, AdapterT, ListenerT> adapterLoader;
  private final cej<AdapterT, ListenerT> adapterFactory;

  public MediationAdLoader(cww requestSequencer, dcb scheduler,
                           cej<AdapterT, ListenerT> adapterFactory, cei<AdT, AdapterT, ListenerT> adapterLoader)
  {
    this.requestSequencer = requestSequencer;
    this.scheduler = scheduler;
    this.adapterLoader = adapterLoader;
    this.adapterFactory = adapterFactory;
  }

  @Override
  public final boolean a_5(cur request, cuk response)
  {
    // This loader applies only when the response lists at least one adapter class name.
    return !response.k.isEmpty();
  }

  @Override
  public final dby<AdT> a(cur request, cuk response)
  {
    ceg adapterInstance = null;
    Iterator<String> classNameIter = response.k.iterator();
    // Names are tried in response order. A zzcvr moves on to the next name, and the first call
    // that does not throw ends the search, even if it returned null.
    while (classNameIter.hasNext())
    {
      String className = classNameIter.next();
      try {
        adapterInstance = this.adapterFactory.a(className, response.a_9);
        break;
      } catch (zzcvr e) {
        // try the next adapter class
      }
    }
    // Reached when every name threw or the stopping call returned null; a future built from zzcib
    // is returned.
    if (adapterInstance == null)
    {
      return dbo.a(new zzcib("unable to instantiate mediation adapter class"));
    }

    // Registered before loading starts. The ACK stage below waits on this future.
    aux loadFuture = new aux<>();
      AdapterLoadListener loadListener = new AdapterLoadListener(this, loadFuture, adapterInstance);
    ((blo)adapterInstance.a_5).a(loadListener);

    // When d_4 is set, the AdMob extras inside the request's own extras get render_test_ad_label.
    // A new bundle is created and stored if none exists, so the request itself is changed.
    if (response.d_4)
    {
        Bundle localExtras = request.a.a.a_7.b_6;
        Bundle adMobExtras = localExtras.getBundle(AdMobAdapter.class.getName());
        if (adMobExtras == null)
        {
            adMobExtras = new Bundle();
            localExtras.putBundle(AdMobAdapter.class.getName(), adMobExtras);
        }
        adMobExtras.putBoolean("render_test_ad_label", true);
    }
    // A local copy for the lambdas to capture, because adapterInstance is reassigned in the loop
    // and is not effectively final.
    ceg adapter = adapterInstance;
    // Stages run in order: SYN starts loading on the scheduler, ACK waits for loadFuture, and WRAP
    // builds the ad while ignoring the future's value.
    return this.requestSequencer.a(cwt.ADAPTER_LOAD_AD_SYN).a(
        () -> adapterLoader.a_5(request, response, adapter),
        scheduler).a(cwt.ADAPTER_LOAD_AD_ACK).a(loadFuture).a(cwt.ADAPTER_WRAP_ADAPTER).a(
            unused -> adapterLoader.a(request, response, adapter)).a();
  }
}
