/*
 * A provider that creates a new chs from the context and the bxc ad factory, both read from their
 * providers on each a() call.
 */
package unnamed;

import android.content.Context;

public final class ContextComponentFactory
  implements dqp
{
  private final drc<Context> contextProvider;
  private final drc<bxc> adFactoryProvider;

  public ContextComponentFactory(drc<Context> contextProvider, drc<bxc> adFactoryProvider)
  {
    this.contextProvider = contextProvider;
    this.adFactoryProvider = adFactoryProvider;
  }

  @Override
  public final Object a()
  {
    return new chs(contextProvider.a(), adFactoryProvider.a());
  }
}
