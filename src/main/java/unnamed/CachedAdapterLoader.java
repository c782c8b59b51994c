/*
 * Creates adapter wrappers on demand and caches them by class name, so repeated requests for one
 * class share one adapter and one cfp listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcvr;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

public final class CachedAdapterLoader
  implements cej<cuz, cfp>
{
  @GuardedBy("this")
  private final Map<String, ceg<cuz, cfp>> adapterCache = new HashMap<>();
  private final cfs adapterFactory;

  public CachedAdapterLoader(cfs adapterFactory)
  {
    this.adapterFactory = adapterFactory;
  }

  @Override
  public final ceg<cuz, cfp> a(String className, JSONObject options)
    throws zzcvr
  {
    // Lookup, creation and insertion all run under the instance lock, so two threads asking for
    // the same new class create only one adapter.
    synchronized (this)
    {
      ceg wrapper = this.adapterCache.get(className);
      if (wrapper == null)
      {
        cuz adapter = this.adapterFactory.a(className, options);
        // A null adapter is not cached, so the next call for that name asks the factory again.
        // Options only matter on the first successful creation.
        if (adapter == null)
          return null;
        wrapper = new ceg<>(adapter, new cfp(), className);
        this.adapterCache.put(className, wrapper);
      }
      return wrapper;
    }
  }
}
