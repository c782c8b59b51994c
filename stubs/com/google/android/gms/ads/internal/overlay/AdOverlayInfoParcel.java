// Stand-in (compile-only) for a class of the ad SDK that this app's code refers to; no behaviour.
package com.google.android.gms.ads.internal.overlay;

public class AdOverlayInfoParcel {
  public AdOverlayInfoParcel(Object a, Object b, Object c, Object d, int e, Object f, String g, Object h,
      String i, String j) {}
}
