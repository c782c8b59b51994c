/*
 * Receives the adapter's initialization result for AdapterAdLoader. On success it posts an
 * AdapterLoadRunnable to the loader's executor so the load runs there. On failure it only logs the
 * adapter name; the error code is not used.
 */
package unnamed;

final class AdapterInitListener
  implements box
{
  final AdapterAdLoader loader;
  private final cur adRequest;
  private final cuk adResponse;
  private final ceg adapterWrapper;

  AdapterInitListener(AdapterAdLoader loader, cur adRequest, cuk adResponse,
                                       ceg adapterWrapper)
  {
    this.loader = loader;
    this.adRequest = adRequest;
    this.adResponse = adResponse;
    this.adapterWrapper = adapterWrapper;
  }

  @Override
  public final void a()
  {
    this.loader.executor.execute(new AdapterLoadRunnable(this, this.adRequest, this.adResponse, this.adapterWrapper));
  }

  @Override
  public final void a(int errorCode)
  {
    arc.e("Fail to initialize adapter " + this.adapterWrapper.a_6);
  }
}
