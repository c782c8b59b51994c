package unnamed;

/**
 * Creates an AdapterWrapperFactory from the current adapter source each time a() is called.
 */
public final class AdapterWrapperFactoryProvider
  implements dqp
{
  private final drc<cjt> adapterSource;

  private AdapterWrapperFactoryProvider(drc<cjt> adapterSource)
  {
    this.adapterSource = adapterSource;
  }

  public static AdapterWrapperFactoryProvider create(drc<cjt> adapterSource)
  {
    return new AdapterWrapperFactoryProvider(adapterSource);
  }

  @Override
  public final Object a()
  {
    return new AdapterWrapperFactory(adapterSource.a());
  }
}
