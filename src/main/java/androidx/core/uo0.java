package androidx.core;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

/**
 * Property reference whose reflected form comes from Reflection.property1.
 */
public abstract class uo0 extends PropertyReference1 implements KProperty1 {
    public uo0() {
    }

    @Override
    public KCallable computeReflected() {
        return Reflection.property1(this);
    }

    @Override
    public Object getDelegate(Object obj) {
        // Throws ClassCastException if the reflected object is not a KProperty1.
        return ((KProperty1) getReflected()).getDelegate(obj);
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

    // Resolves the getter of the reflected property.
    @Override
    public KProperty1.Getter getGetter() {
        return ((KProperty1) getReflected()).getGetter();
    }

    public uo0(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
