/*
 * Completes the load future that MediationAdLoader waits on once the adapter reports a result.
 * Success sets null, and failure sets a zzcin naming the adapter.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcin;

final class AdapterLoadListener
  implements bln
{
  private final aux resultFuture;
  private final ceg adapterWrapper;

  AdapterLoadListener(MediationAdLoader mediationLoader, aux resultFuture, ceg adapterWrapper) { this.resultFuture = resultFuture;
    this.adapterWrapper = adapterWrapper;
  }

  @Override
  public final synchronized void a(int errorCode) {
    // When flag elm.cY is on, every failure is reported with code 3; for example, adapter error 0
    // becomes 3.
    int adjustedError = ehj.a_8().a(elm.cY).booleanValue() ? 3 : errorCode;
    this.resultFuture.a(new zzcin("adapter " + this.adapterWrapper.a_6 + " failed to load", adjustedError));
  }

  @Override
  public final synchronized void a() {
    this.resultFuture.a_5(null);
  }
}
