package unnamed;

/**
 * Creates an AdapterWrapperFactory from the adapter source provider each time a() is called.
 */
public final class AdapterWrapperFactoryProvider
  implements dqp
{
  private final drc<cjt> adapterSourceProvider;

  private AdapterWrapperFactoryProvider(drc<cjt> adapterSourceProvider)
  {
    this.adapterSourceProvider = adapterSourceProvider;
  }

  public static AdapterWrapperFactoryProvider create(drc<cjt> adapterSourceProvider)
  {
    return new AdapterWrapperFactoryProvider(adapterSourceProvider);
  }

  @Override
  public final Object a()
  {
    return new AdapterWrapperFactory(adapterSourceProvider.a());
  }
}
