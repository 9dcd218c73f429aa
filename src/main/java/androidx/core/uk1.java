/*
 * Declares a controllable component that can be attached to a SurfaceTexture or a SurfaceHolder.
 * It is configured through the overloaded a and b methods and queried through the lettered
 * getters. It is observed through the nested listener a, which is registered with i and whose
 * callbacks all receive the reporting uk1 as their first argument.
 */
package androidx.core;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface uk1 {
    void a(long j);

    void a(SurfaceTexture surfaceTexture);

    void a(SurfaceHolder surfaceHolder);

    void a(yn1 value);

    void i(a listener);

    void a(boolean flag);

    void a();

    void b();

    void b(boolean flag);

    void b(boolean flag, long j, boolean flag2);

    void c();

    void d();

    boolean e();

    SurfaceHolder f();

    SurfaceTexture g();

    boolean h();

    boolean i();

    int j();

    int k();

    boolean l();

    boolean m();

    boolean n();

    long o();

    int p();

    long q();

    /**
     * Each callback names its source, so one listener attached to several uk1 instances can tell
     * their events apart.
     */
    public interface a {
        void a(uk1 source);

        void a(uk1 source, long j);

        void a(uk1 source, long j, long j2);

        void a(uk1 source, int i);

        void a(uk1 source, int i, int i2);

        void a(uk1 source, int i, int i2, int i3);

        void a(uk1 source, xk1 value);

        void a(uk1 source, boolean flag);

        void b(uk1 source);

        void b(uk1 source, int i);

        void c(uk1 source);

        void d(uk1 source);

        void e(uk1 source);
    }
}
