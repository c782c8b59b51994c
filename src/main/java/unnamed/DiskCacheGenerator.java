/*
 * Tries to serve a load from files already in the disk cache. a_5 walks each pair of source id and
 * resource class, builds a cj key for it and asks the disk cache for a file. On a hit it tries
 * that file's model loaders until one starts a fetch. The indices persist between a_5 calls, so a
 * retry resumes after the last pair and loader tried. Fetch results return through a(Object) and
 * a(Exception) and reach the bs.a callback tagged RESOURCE_DISK_CACHE, while a() cancels the
 * active fetch.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

class DiskCacheGenerator
  implements ax.a<Object>, bs
{
  private final bt<?> helper;
  private final bs.a callback;
  private int sourceIdIndex;
  /**
   * Starts at -1 so that the first increment in a_5 selects class 0.
   */
  private int resourceClassIndex = -1;
  private ao sourceKey;
  private List<ea<File, ?>> modelLoaders;
  private int modelLoaderIndex;
  private volatile ea.a<?> loadData;
  private File cacheFile;
  private cj cacheKey;

  DiskCacheGenerator(bt<?> helper, bs.a callback)
  {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean a_5() {
    List<ao> sourceIds = this.helper.c();
    if (sourceIds.isEmpty())
      return false;
    List<Class<?>> resourceClasses = this.helper.a_13();
    if (resourceClasses.isEmpty()) {
      // An empty resource class list is a plain miss only when the target type a_12() is File; for
      // any other type it throws.
      if (File.class.equals(this.helper.a_12()))
        return false;
      throw new IllegalStateException(
          "Failed to find any load path from " + this.helper.b_4() + " to " + this.helper.a_12());
    }
    // walk every (source id, resource class) pair until a cached file with model loaders is found
    while (true) {
      if ((this.modelLoaders != null) && (hasNextModelLoader()))
        break;
      // The index wraps to 0 and moves to the next source id. For example, with 2 ids and 3
      // classes the pairs run (0,0),(0,1),(0,2),(1,0),(1,1),(1,2), and false is returned after
      // that.
      this.resourceClassIndex += 1;
      if (this.resourceClassIndex >= resourceClasses.size()) {
        this.sourceIdIndex += 1;
        if (this.sourceIdIndex >= sourceIds.size()) {
          return false;
        }
        this.resourceClassIndex = 0;
      }
      ao sourceId = sourceIds.get(this.sourceIdIndex);
      Class<?> resourceClass = resourceClasses.get(this.resourceClassIndex);
      at transformation = this.helper.a_16(resourceClass);
      this.cacheKey = new cj(this.helper.a_11(), sourceId, this.helper.a_9(), this.helper.a_10(), this.helper.b(), transformation, resourceClass, this.helper.a_8());
      this.cacheFile = this.helper.a_5().a(this.cacheKey);
      // Only a hit replaces sourceKey and modelLoaders. A miss, or a file with an empty loader
      // list, sends the loop on to the next pair.
      if (this.cacheFile != null) {
        this.sourceKey = sourceId;
        this.modelLoaders = this.helper.a(this.cacheFile);
        this.modelLoaderIndex = 0;
      }
    }
    this.loadData = null;
    boolean started = false;
    // Each loader is used once. Null data, or data whose class the helper rejects, is skipped. If
    // no loader starts, the method returns false with the index at the end, so the next call moves
    // on to the next pair.
    while ((!started) && (hasNextModelLoader())) {
      int index = this.modelLoaderIndex;
      this.modelLoaderIndex = (index + 1);
      this.loadData = this.modelLoaders.get(index).a(this.cacheFile, this.helper.a_10(), this.helper.b(), this.helper.a_8());
      if ((this.loadData != null) && (this.helper.a(this.loadData.a_6.a_5()))) {
        this.loadData.a_6.a(this.helper.a_7(), this);
        started = true;
      }
    }
    return started;
  }

  private boolean hasNextModelLoader()
  {
    return this.modelLoaderIndex < this.modelLoaders.size();
  }

  @Override
  public void a()
  {
    // Reads the volatile field once, so the null check and the cancel call see the same object.
    ea.a current = this.loadData;
    if (current != null)
      current.a_6.b();
  }

  @Override
  public void a(Object data)
  {
    this.callback.a(this.sourceKey, data, this.loadData.a_6, aj.RESOURCE_DISK_CACHE, this.cacheKey);
  }

  @Override
  public void a(@NonNull Exception e)
  {
    this.callback.a(this.cacheKey, e, this.loadData.a_6, aj.RESOURCE_DISK_CACHE);
  }
}
