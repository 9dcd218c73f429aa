/*
 * Gathers values in call order into one public ArrayList: add appends a single value, addSpread
 * appends every element of an array, collection, iterable or iterator, and toArray copies the
 * whole list out. size gives the count so far, so a caller can allocate an array of exactly that
 * length and have toArray fill it in place rather than allocate another.
 */
package androidx.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Growable list that collects single items or whole batches, then copies them out into an array.
 */
public class SpreadBuilder {
    public final ArrayList<Object> list;

    /**
     * The argument is only the starting capacity; the list starts empty and grows past it as
     * needed.
     */
    public SpreadBuilder(int i) {
        this.list = new ArrayList(i);
    }

    /**
     * A null value is stored as an element here, whereas addSpread treats null as nothing to add.
     */
    public void add(Object object) {
        this.list.add(object);
    }

    // Adds every element of an array, collection, iterable or iterator; null adds nothing.
    public void addSpread(Object value) {
        if (value == null) {
            return;
        }
        // Only reference arrays pass this check; primitive arrays such as int[] fall through to
        // the exception below.
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            // An empty array adds nothing and does not grow the list.
            if (array.length > 0) {
                // Grows the list once for the whole array instead of step by step.
                this.list.ensureCapacity(this.list.size() + array.length);
                Collections.addAll(this.list, array);
            }
        } else {
            // Collections are checked before Iterable so that they are added in one bulk call.
            if (value instanceof Collection) {
                this.list.addAll(((Collection) value));
                return;
            }

            if (value instanceof Iterable) {
                Iterator iterator = ((Iterable) value).iterator();
                while (iterator.hasNext()) {
                    this.list.add(iterator.next());
                }
                return;
            }

            // The iterator is used up here, so the caller cannot read it again.
            if (value instanceof Iterator) {
                Iterator iterator = (Iterator) value;
                while (iterator.hasNext()) {
                    this.list.add(iterator.next());
                }
            } else {
                // Any other type ends here, including primitive arrays, strings and maps; nothing
                // was added before the throw, so the list is left as it was.
                StringBuilder message = new StringBuilder();
                message.append("Don't know how to spread ");
                message.append(value.getClass());
                throw new UnsupportedOperationException(message.toString());
            }
        }
    }

    public int size() {
        return this.list.size();
    }

    /**
     * If the given array has room it is filled in place; otherwise a new array of the same runtime
     * type is returned.
     */
    public Object[] toArray(Object[] objectArr) {
        return this.list.toArray(objectArr);
    }
}
