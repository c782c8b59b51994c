/*
 * The last step after markup loads in OverlayAdLoader. It calls view.l() for d_4 responses and
 * always calls view.g(). With flag elm.aC on it passes the view to ars.a. It then returns the
 * session's a_11() as the ad.
 */
package unnamed;

final class PostLoadTransform
  implements cyx
{
  private final OverlayAdLoader owner;
  private final ayy view;
  private final cuk adResponse;
  private final bwx adSession;

  PostLoadTransform(OverlayAdLoader owner, ayy view, cuk adResponse,
                                      bwx adSession)
  {
    this.owner = owner;
    this.view = view;
    this.adResponse = adResponse;
    this.adSession = adSession;
  }

  @Override
  public final Object a(Object ignored)
  {
    if (adResponse.d_4)
      view.l();
    view.g();

    if (ehj.a_8().a(elm.aC).booleanValue())
    {
      pg.a_8();
      ars.a(view);
    }
    return adSession.a_11();
  }
}
