/*
 * A provider that builds a new AdEventBridge on each a() call. Each of the nine drc providers is
 * asked for its value only at that moment, so the factory can exist before any listener does.
 */
package unnamed;

public final class AdEventBridgeFactory
  implements dqp
{
  private final drc<bkj> bkjProvider;
  private final drc<bks> bksProvider;
  private final drc<blg> blgProvider;
  private final drc<blq> blqProvider;
  private final drc<bko> bkoProvider;
  private final drc<bmv> bmvProvider;
  private final drc<boz> bozProvider;
  private final drc<blz> blzProvider;
  private final drc<bou> bouProvider;

  public AdEventBridgeFactory(drc<bkj> bkjProvider, drc<bks> bksProvider, drc<blg> blgProvider,
                     drc<blq> blqProvider, drc<bko> bkoProvider, drc<bmv> bmvProvider,
                     drc<boz> bozProvider, drc<blz> blzProvider, drc<bou> bouProvider)
  {
    this.bkjProvider = bkjProvider;
    this.bksProvider = bksProvider;
    this.blgProvider = blgProvider;
    this.blqProvider = blqProvider;
    this.bkoProvider = bkoProvider;
    this.bmvProvider = bmvProvider;
    this.bozProvider = bozProvider;
    this.blzProvider = blzProvider;
    this.bouProvider = bouProvider;
  }

  @Override
  public final Object a()
  {
    // Each argument comes from the provider of the matching type, in the bridge constructor's
    // order. bko is fifth and goes to the bridge's failure callback; bou is last and receives
    // reward events.
    return new AdEventBridge(bkjProvider.a(), bksProvider.a(), blgProvider.a(),
                             blqProvider.a(), bkoProvider.a(), bmvProvider.a(), bozProvider.a(),
                             blzProvider.a(), bouProvider.a());
  }
}
