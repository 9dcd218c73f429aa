/*
 * Declares only a nested callback that receives a possibly null rs value.
 */
package androidx.core;

import androidx.annotation.Nullable;

public interface uh {
    public static interface a {
        void a(@Nullable rs data);
    }
}
