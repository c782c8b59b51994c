/*
 * A provider that creates a new AdapterAdLoader on each a() call. It takes the context, executor
 * and bxc ad factory from its three providers at that moment.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdapterAdLoaderFactory
  implements dqp
{
  private final drc<Context> contextProvider;
  private final drc<Executor> executorProvider;
  private final drc<bxc> adFactoryProvider;

  public AdapterAdLoaderFactory(drc<Context> contextProvider,
                                drc<Executor> executorProvider, drc<bxc> adFactoryProvider)
  {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.adFactoryProvider = adFactoryProvider;
  }

  @Override
  public final Object a()
  {
    return new AdapterAdLoader(contextProvider.a(), executorProvider.a(), adFactoryProvider.a());
  }
}
