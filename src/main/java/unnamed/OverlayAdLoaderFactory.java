/*
 * A provider that builds a new OverlayAdLoader on each a() call. It reads the context, aum
 * request, cus config, executor, bxc ad factory and bxh view factory from their providers at that
 * time.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class OverlayAdLoaderFactory
  implements dqp
{
  private final drc<Context> contextProvider;
  private final drc<aum> adRequestProvider;
  private final drc<cus> adConfigProvider;
  private final drc<Executor> executorProvider;
  private final drc<bxc> adFactoryProvider;
  private final drc<bxh> viewFactoryProvider;

  public OverlayAdLoaderFactory(drc<Context> contextProvider, drc<aum> adRequestProvider, drc<cus> adConfigProvider,
                                drc<Executor> executorProvider, drc<bxc> adFactoryProvider,
                                drc<bxh> viewFactoryProvider)
  {
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
    this.adConfigProvider = adConfigProvider;
    this.executorProvider = executorProvider;
    this.adFactoryProvider = adFactoryProvider;
    this.viewFactoryProvider = viewFactoryProvider;
  }

  @Override
  public final Object a()
  {
    // The OverlayAdLoader constructor takes aum second and cus third, and the arguments here
    // follow that order.
    return new OverlayAdLoader(contextProvider.a(), adRequestProvider.a(),
                               adConfigProvider.a(), executorProvider.a(), adFactoryProvider.a(),
                               viewFactoryProvider.a());
  }
}
