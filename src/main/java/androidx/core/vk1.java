package androidx.core;

import java.io.File;

/**
 * Count is stored as given and is not checked against files.length.
 */
public class vk1 {
    public File[] a;
    public int b;

    public vk1(File[] files, int count) {
        this.a = files;
        this.b = count;
    }

    public File[] a() {
        return this.a;
    }

    public int b() {
        return this.b;
    }
}
