/*
 * Builds an HTML overlay ad. On the executor it creates a view from the response, attaches it to a
 * bxy holder and creates the session with an OverlayOpener for showing. It then loads the markup
 * into the view unless a flag skips that. PostLoadTransform finishes the view and returns the ad,
 * and OverlayRunnable calls a() on the holder once the whole future is done.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class OverlayAdLoader
  implements cef<bwv>
{
  private final Context context;
  private final cus adConfig;
  private final bxc adFactory;
  private final Executor executor;
  private final aum adRequest;
  private final bxh viewFactory;

  public OverlayAdLoader(Context context, aum adRequest, cus adConfig, Executor executor,
                         bxc adFactory, bxh viewFactory)
  {
    this.context = context;
    this.adConfig = adConfig;
    this.adFactory = adFactory;
    this.executor = executor;
    this.adRequest = adRequest;
    this.viewFactory = viewFactory;
  }

  @Override
  public final boolean a_5(cur request, cuk response)
  {
    // Applies only when the response has an a_8 whose a is non-null; that value is the markup
    // later passed to bxj.a.
    return (response.a_8 != null) && (response.a_8.a != null);
  }

  @Override
  public final dby<bwv> a(cur request, cuk response)
  {
    bxy holder = new bxy();
    dby loadedAdFuture = dbo.a(dbo.a((Object) null), (day<Object, Object>) ignored ->
    {
        ayy view = viewFactory.a(adConfig.a, response.j_2);
        view.f(response.h_3);
        holder.a(context, view.getView());

        // The opener is created before the session exists, so it gets this future and reads the
        // session from it when shown. The future is completed right after the session is built.
        aux sessionFuture = new aux<>();
        OverlayOpener opener = new OverlayOpener(context, viewFactory, adConfig, adRequest, response, sessionFuture, view);

        bwx session = adFactory.a(new bim(request, response, null), new bxa(opener, view));
        sessionFuture.a_5(session);

        abx.a(view, session.a_14());
        session.a_8().a(new ViewCleanupListener(view), auo.d);

        session.a_15().a(view, true);
        dby markupLoadFuture;
        // With flag elm.dL on and j_2 set, markup loading is skipped and a future of null is used
        // instead.
        if ((ehj.a_8().a(elm.dL).booleanValue()) && (response.j_2))
        {
          markupLoadFuture = dbo.a((Object) null);
        }
        else
        {
          session.a_15();
          markupLoadFuture = bxj.a(view, response.a_8.b_4, response.a_8.a);
        }

        return dbo.a(markupLoadFuture, new PostLoadTransform(this, view, response, session), executor);
    }
        , this.executor);

    // Registered on the returned future and run on the executor.
    loadedAdFuture.a(OverlayRunnable.create(holder), this.executor);
    return loadedAdFuture;
  }
}
