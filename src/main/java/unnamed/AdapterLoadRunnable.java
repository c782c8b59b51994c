/*
 * A task that AdapterInitListener posts to the loader's executor after the adapter initializes.
 * Running it calls AdapterAdLoader.loadAdFromAdapter with the request, response and wrapper
 * captured at construction.
 */
package unnamed;

final class AdapterLoadRunnable
  implements Runnable
{
  private final AdapterInitListener listener;
  private final cur adRequest;
  private final cuk adResponse;
  private final ceg adapterWrapper;

  AdapterLoadRunnable(AdapterInitListener listener, cur adRequest, cuk adResponse,
                                       ceg adapterWrapper)
  {
    this.listener = listener;
    this.adRequest = adRequest;
    this.adResponse = adResponse;
    this.adapterWrapper = adapterWrapper;
  }

  @Override
  public final void run()
  {
    AdapterAdLoader.loadAdFromAdapter(this.adRequest, this.adResponse, this.adapterWrapper);
  }
}
