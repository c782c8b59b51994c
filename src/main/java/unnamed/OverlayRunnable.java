/*
 * Runnable that calls a() on the given bxy holder; OverlayAdLoader adds it to the loaded-ad
 * future.
 */
package unnamed;

final class OverlayRunnable
  implements Runnable
{
  private final bxy holder;

  private OverlayRunnable(bxy holder)
  {
    this.holder = holder;
  }

  static Runnable create(bxy holder) {
    return new OverlayRunnable(holder); }

  @Override
  public final void run() { holder.a();
  }
}
