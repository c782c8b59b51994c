/*
 * Forwards adapter ad events to listeners of the session built in AdapterAdLoader.a: c and e go to
 * the ad listener, f to the video listener, g and h to the overlay listener, and d and the reward
 * overload to the reward listener. The xc argument is ignored everywhere. The Bundle, a(xc),
 * a(xc,int), b(xc) and b(xc,int) callbacks do nothing, so the int codes they receive are dropped.
 */
package unnamed;

import android.os.Bundle;

final class AdapterListenerForwarder extends anu
{
  private final blz adListener;
  private final bkj videoListener;
  private final blg overlayListener;
  private final bou rewardListener;

  AdapterListenerForwarder(AdapterAdLoader loader,
                                          blz adListener,
                                          bkj videoListener, blg overlayListener,
                                          bou rewardListener)
  {
    this.adListener = adListener;
    this.videoListener = videoListener;
    this.overlayListener = overlayListener;
    this.rewardListener = rewardListener;
  }

  @Override
  public final void c(xc ignored)
  {
    this.adListener.d();
  }

  @Override
  public final void d(xc ignored)
  {
    this.rewardListener.a();
  }

  @Override
  public final void e(xc ignored)
  {
    this.adListener.b_();
  }

  @Override
  public final void f(xc ignored)
  {
    this.videoListener.e();
  }

  @Override
  public final void g(xc ignored)
  {
    this.overlayListener.b();
  }

  @Override
  public final void a(Bundle ignored)
  {
  }

  @Override
  public final void h(xc ignored)
  {
    this.overlayListener.e();
  }

  @Override
  public final void a(xc ignored)
  {
  }

  @Override
  public final void a(xc ignored, int i)
  {
  }

  @Override
  public final void b(xc ignored)
  {
  }

  @Override
  public final void b(xc ignored, int i)
  {
  }

  @Override
  public final void a(xc ignored, aoa reward)
  {
    // The adapter's reward object is passed on unchanged.
    this.rewardListener.a(reward);
  }
}
