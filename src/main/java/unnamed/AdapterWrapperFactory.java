/*
 * Looks up an adapter by name in cjt and pairs it with a new cfq listener in a ceg. The options
 * JSON is ignored.
 */
package unnamed;

import org.json.JSONObject;

public final class AdapterWrapperFactory
  implements cej<ajd, cfq>
{
  private final cjt adapterSource;

  public AdapterWrapperFactory(cjt adapterSource)
  {
    this.adapterSource = adapterSource;
  }

  @Override
  public final ceg<ajd, cfq> a(String name, JSONObject options)
  {
    ajd adapter = this.adapterSource.a_5(name);
    // An unknown name yields null rather than an exception, so callers must check.
    if (adapter == null) {
      return null;
    }
    return new ceg<>(adapter, new cfq(), name);
  }
}
