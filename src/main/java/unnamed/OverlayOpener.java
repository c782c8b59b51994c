/*
 * Opens an overlay ad when the session asks to show it. It reads the session from the future that
 * OverlayAdLoader completes. It reuses the preloaded view, unless that view reports f_2() and flag
 * elm.aE is on, in which case it builds a new view and loads the markup into it. It then builds oz
 * display parameters and an AdOverlayInfoParcel and hands them to oc.a.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbbp;

final class OverlayOpener
  implements bqo
{
  private final Context context;
  private final bxh viewFactory;
  private final cus adConfig;
  private final aum adRequest;
  private final cuk adResponse;
  private final dby<bwx> sessionFuture;
  private final ayy view;

  OverlayOpener(Context context, bxh viewFactory,
                                     cus adConfig, aum adRequest,
                                     cuk adResponse, dby<bwx> sessionFuture,
                                     ayy view)
  {
    this.context = context;
    this.viewFactory = viewFactory;
    this.adConfig = adConfig;
    this.adRequest = adRequest;
    this.adResponse = adResponse;
    this.sessionFuture = sessionFuture;
    this.view = view;
  }

  @Override
  public final void a(boolean outsideStream, Context context)
  {
    bwx adSession = dbo.b(sessionFuture);
    ayy view;
    try
    {
      if ((this.view.f_2()) && (ehj.a_8().a(elm.aE).booleanValue()))
      {
        view = this.viewFactory.a(this.adConfig.a);
        abx.a(view, adSession.a_14());
        bxy holder = new bxy();
        holder.a(this.context, view.getView());
        adSession.a_15().a(view, true);
        // The new view gets its own holder plus close and dismiss listeners; the preloaded view
        // gets none of these here.
        view.a_25().a(new OverlayCloseListener(holder, view));
        view.a_25().a(ViewDismissListener.create(view));
        view.a(this.adResponse.a_8.b_4, this.adResponse.a_8.a, null);
      }
      else
      {
        view = this.view;
      }
    } catch (zzbbp e) {
      aug.c("", e);
      return;
    }

    view.b(true);
    pg.a_6();
    // This check uses the stored context; the context argument is used only for the final oc.a
    // call.
    boolean landscape = arl.f(this.context);
    boolean skipHtml = this.adResponse.e_4;
    boolean customClose = this.adResponse.f_3;
    // Only landscape, outsideStream, skipHtml and customClose vary between calls; the other fields
    // are fixed at false, 0.0F and -1.
    oz adParams = new oz(false, landscape, false, 0.0F, -1, outsideStream, skipHtml, customClose);
    pg.a_5();
    bqf presenter = adSession.a_13();
    int orientation = this.adResponse.c_6;
    aum adRequest = this.adRequest;
    String contentUrl = this.adResponse.g_2;
    String adUrl = this.adResponse.a_8.b_4;
    String adMarkup = this.adResponse.a_8.a;
    oc.a(
        context,
        new AdOverlayInfoParcel(
            null,
            presenter,
            null,
            view,
            orientation,
            adRequest,
            contentUrl,
            adParams,
            adUrl,
            adMarkup),
        true);
  }
}
