package androidx.core;

/**
 * Property reference whose reflected form comes from kq0.h.
 */
public abstract class uo0 extends wo0 implements b50 {
    public uo0() {
    }

    @Override
    public n40 computeReflected() {
        return kq0.h(this);
    }

    @Override
    public Object getDelegate(Object obj) {
        // Throws ClassCastException if the reflected object is not a b50.
        return ((b50) getReflected()).getDelegate(obj);
    }

    // Resolves the getter through getGetter(); the result is always null.
    public z40.a getGetter_2() {
        getGetter();
        return null;
    }

    /**
     * Lets the reference be called as a function: invoke forwards to get.
     */
    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    public uo0(Object obj) {
        super(obj);
    }

    // Resolves the getter of the reflected property; the result is always null.
    @Override
    public b50.a getGetter() {
        ((b50) getReflected()).getGetter();
        return null;
    }

    public uo0(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
