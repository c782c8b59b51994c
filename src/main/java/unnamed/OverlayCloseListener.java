/*
 * Close callback for the extra view built by OverlayOpener. It calls a() on that view's holder,
 * then g() on the view and a_7() on its a_25().
 */
package unnamed;

final class OverlayCloseListener
  implements bal
{
  private final bxy overlayHolder;
  private final ayy view;

  OverlayCloseListener(bxy overlayHolder, ayy view)
  {
    this.overlayHolder = overlayHolder;
    this.view = view;
  }

  @Override
  public final void a(boolean ignored)
  {
    overlayHolder.a();
    view.g();
    view.a_25().a_7();
  }
}
