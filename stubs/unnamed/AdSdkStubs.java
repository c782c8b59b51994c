// Stand-in (compile-only) for types of the ad SDK that this app's code refers to; no behaviour.
// Nested types named A_<member> stand for results the app code never names.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbbp;
import com.google.android.gms.internal.ads.zzcvr;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

interface dqp { Object a(); }

interface drc<T> { T a(); }

interface ajd {}
interface aum {}
interface bks {}
interface blq {}
interface bmv {}
interface boz {}
interface bqf {}
interface bwv {}
interface dcb {}
interface xc {}
interface elb<T> {}

interface bkj { void e(); }
interface bko { void a_(int i); }
interface blg { void b(); void e(); }
interface blz { void d(); void b_(); }
interface bou { void a(); void b(); void a(aoa reward); }
interface aoc { Object a_5(); Object a(); }
interface box { void a(); void a(int errorCode); }
interface bln { void a(int errorCode); void a(); }
interface blo { void a(bln listener); }
interface bkx { void b(); }
interface bak { void a(); }
interface bal { void a(boolean b); }
interface bqo { void a(boolean b, Context context); }
interface cyx { Object a(Object in); }
interface cwc<I, O> { O a(I in); }
interface day<I, O> { dby<O> a(I in); }
interface dby<V> { void a(Runnable r, Executor e); }

final class aoa { aoa(Object type, Object amount) {} }

abstract class ciw {
  ciw(bkj a, bks b, blg c, blq d, bmv e, blz f, boz g) {}
  abstract void h();
  abstract void a(Bundle b);
  abstract void b(int i);
  abstract void j();
  abstract void a(aoc reward) throws RemoteException;
  abstract void a(aoa reward);
  abstract void g();
}

interface anv {
  void a(Bundle b);
  void a(xc x);
  void a(xc x, int i);
  void a(xc x, aoa reward);
  void b(xc x);
  void b(xc x, int i);
  void c(xc x);
  void d(xc x);
  void e(xc x);
  void f(xc x);
  void g(xc x);
  void h(xc x);
}

abstract class anu implements anv {}

final class cur {
  A a;
  static final class A { A_A a; }
  static final class A_A { A_A_A_7 a_7; }
  static final class A_A_A_7 { Bundle b_6; }
}

final class cuk {
  JSONObject a_9;
  List<String> k;
  A_8 a_8;
  Object h_3;
  int c_6;
  String g_2;
  boolean d_4, e_4, f_3, j_2;
  static final class A_8 { String a, b_4; }
}

final class cus { Object a; }

final class ceg<A, L> {
  A a;
  L a_5;
  String a_6;
  ceg(A a, L l, String name) {}
}

interface cej<A, L> { ceg<A, L> a(String name, JSONObject options) throws zzcvr; }

interface cei<T, A, L> {
  void a_5(cur r, cuk k, ceg<A, L> w) throws zzcvr;
  T a(cur r, cuk k, ceg<A, L> w);
}

interface cef<T> {
  boolean a_5(cur r, cuk k);
  dby<T> a(cur r, cuk k);
}

interface cuz {
  boolean a_6() throws zzcvr;
  void a(Context c, cur.A_A_A_7 r, Object o, anv l, String s) throws zzcvr;
  void a(cur.A_A_A_7 r, String s) throws zzcvr;
  void a(boolean b) throws zzcvr;
  void e() throws zzcvr;
}

final class cfp { void a(box l) {} void a(anv l) {} }

final class cfq {}

interface cfs { cuz a(String name, JSONObject options) throws zzcvr; }

interface cjt { ajd a_5(String name); }

final class chs { chs(Context c, bxc b) {} }

final class bim { bim(cur r, cuk k, String name) {} }

final class bxa { bxa(bqo o) {} bxa(bqo o, ayy v) {} }

final class bef { bef(cuz a) {} }

interface bxc { bwx a(bim b, bxa x); }

interface bwx {
  A_5 a_5();
  blg a_6();
  bkj a_7();
  A_8 a_8();
  Object a_11();
  blz a_12();
  bqf a_13();
  bou a_14();
  A_15 a_15();

  interface A_5 { void a(bef l, Executor e); }
  interface A_8 { void a(bkx l, Executor e); }
  interface A_15 { void a(ayy v, boolean b); }
}

interface ayy {
  View getView();
  void f(Object o);
  void f();
  boolean f_2();
  void g();
  void l();
  void b(boolean b);
  void a(String s1, String s2, Object o);
  A_25 a_25();

  interface A_25 { void a_7(); void a(bal l); void a(bak l); }
}

interface bxh {
  ayy a(Object o) throws zzbbp;
  ayy a(Object o, boolean b);
}

final class bxy { void a(Context c, View v) {} void a() {} }

final class aux<V> implements dby<V> {
  void a(Throwable t) {}
  void a_5(V v) {}
  public void a(Runnable r, Executor e) {}
}

final class dbo {
  static <V> dby<V> a(V v) { return null; }
  static <V> dby<V> a(Throwable t) { return null; }
  static <I, O> dby<O> a(dby<I> in, day<I, O> fn, Executor e) { return null; }
  static dby<Object> a(dby<?> in, cyx fn, Executor e) { return null; }
  static <V> V b(dby<V> f) { return null; }
}

enum cwt { ADAPTER_LOAD_AD_SYN, ADAPTER_LOAD_AD_ACK, ADAPTER_WRAP_ADAPTER }

interface cww {
  A a(cwt t);

  interface A {
    A a(cwt t);
    A a(Task t, dcb d);
    A a(dby<?> f);
    A a(cwc<?, ?> fn);
    <T> dby<T> a();
  }
  interface Task { void a() throws Exception; }
}

final class oz { oz(boolean a, boolean b, boolean c, float d, int e, boolean f, boolean g, boolean h) {} }

final class elm { static elb<Boolean> aC, aE, cY, dL; }

final class ehj {
  static A_8 a_8() { return null; }
  interface A_8 { <T> T a(elb<T> flag); }
}

final class auo { static Executor d; }

final class arc { static void d(String s, Throwable t) {} static void e(String s) {} }
final class aug { static void c(String s, Throwable t) {} }
final class arl { static boolean f(Context c) { return false; } }
final class pg { static void a_5() {} static void a_6() {} static void a_8() {} }
final class ars { static void a(ayy v) {} }
final class abx { static void a(ayy v, bou l) {} }
final class bxj { static dby<Object> a(ayy v, String s1, String s2) { return null; } }
final class oc { static void a(Context c, AdOverlayInfoParcel p, boolean b) {} }
