/*
 * Interface with two no-argument methods and two methods taking a String.
 */
package androidx.core;

public interface vo1 {
    void a();

    void b();

    void a(String path);

    void b(String str);
}
