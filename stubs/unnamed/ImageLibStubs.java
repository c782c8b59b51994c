// Stand-in (compile-only) for types of the image library that this app's code refers to; no behaviour.
package unnamed;

import java.io.File;
import java.util.List;

interface ao {}

interface at {}

enum aj { RESOURCE_DISK_CACHE }

final class cj {
  cj(Object a, ao b, Object c, Object d, Object e, at f, Class<?> g, Object h) {}
}

interface ax<T> {
  Class<T> a_5();
  void a(Object priority, a<? super T> callback);
  void b();

  interface a<T> {
    void a(T data);
    void a(Exception e);
  }
}

interface bs {
  boolean a_5();
  void a();

  interface a {
    void a(ao key, Object data, ax<?> fetcher, aj source, cj attemptedKey);
    void a(cj key, Exception e, ax<?> fetcher, aj source);
  }
}

interface bt<T> {
  List<ao> c();
  List<Class<?>> a_13();
  Class<?> a_12();
  Object b_4();
  at a_16(Class<?> c);
  Object a_11();
  Object a_9();
  Object a_10();
  Object b();
  Object a_8();
  Object a_7();
  A_5 a_5();
  List<ea<File, ?>> a(File f);
  boolean a(Class<?> c);

  /** Type of a_5()'s result; the name is made up, the app code never names it. */
  interface A_5 { File a(cj key); }
}

interface ea<M, D> {
  a<D> a(M model, Object width, Object height, Object options);

  final class a<D> { ax<D> a_6; }
}
