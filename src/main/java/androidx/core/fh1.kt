package androidx.core

/** The class whose caller j8 looks up by its simple name; it has no members. */
class fh1
