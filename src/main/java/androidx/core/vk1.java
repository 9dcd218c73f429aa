/*
 * Mutable holder that pairs a File array with a count; it stores and returns the same array
 * reference it was given.
 */
package androidx.core;

import java.io.File;

public class vk1 {
    public File[] files;
    public int count;

    public vk1(File[] files, int count) {
        this.files = files;
        this.count = count;
    }

    public File[] getFiles() {
        return this.files;
    }

    public int getCount() {
        return this.count;
    }
}
