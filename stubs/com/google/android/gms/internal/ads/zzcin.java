// Stand-in (compile-only) for a class of the ad SDK that this app's code refers to; no behaviour.
package com.google.android.gms.internal.ads;

public class zzcin extends Exception {
  public zzcin(String message, int errorCode) {}
}
