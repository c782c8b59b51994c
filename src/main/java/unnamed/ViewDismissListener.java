/*
 * Dismiss listener that OverlayOpener attaches to its new view; a() calls f() on that view.
 */
package unnamed;

final class ViewDismissListener
  implements bak
{
  private final ayy view;

  private ViewDismissListener(ayy view)
  {
    this.view = view;
  }

  static bak create(ayy view) { return new ViewDismissListener(view); }

  @Override
  public final void a() {
    view.f();
  }
}
