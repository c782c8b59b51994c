/*
 * Cleanup listener that OverlayAdLoader registers on the session; it calls a_7() on the view's
 * a_25() only when that is non-null.
 */
package unnamed;

final class ViewCleanupListener
  implements bkx
{
  private final ayy view;

  ViewCleanupListener(ayy view)
  {
    this.view = view;
  }

  @Override
  public final void b()
  {
    if (view.a_25() != null)
      view.a_25().a_7();
  }
}
