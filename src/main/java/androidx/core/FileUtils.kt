/*
 * Extension helpers on java.io.File, exposed to Java as FileUtils. One reads a file name's
 * extension ("a.tar.gz" gives "gz"), and the others join a relative path onto a base by plain
 * string concatenation, without normalising the result.
 */
@file:JvmName("FileUtils")

package androidx.core

import java.io.File

/**
 * Returns `this` [File]'s extension (the string after the last '.' in the file's name), or an empty string
 * if there is no extension.
 * @see getName
 */
fun File.getExtension() = getName().substringAfterLast('.', missingDelimiterValue = "")

/**
 * Resolves [relative] against this file's path. A rooted [relative] is returned unchanged.
 */
fun File.resolve(relative: File): File {
    // An absolute path is rooted, so "/x" resolved against any base stays "/x".
    if (relative.isRooted) return relative

    val baseName = toString()
    // A separator is added only when the base is non-empty and does not already end in one. With
    // '/' as separator: "a" gives "a/b", "a/" gives "a/b", and "" gives "b".
    return if (baseName.isNotEmpty() && baseName.last() != File.separatorChar)
        File("$baseName${File.separatorChar}$relative")
    else File("$baseName$relative")
}

/**
 * Resolves [relative] against this file's path. A rooted [relative] is returned unchanged.
 */
fun File.resolve(relative: String): File = resolve(File(relative))
