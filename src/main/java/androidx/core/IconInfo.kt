/*
 * Wraps a drawable's name; imageName() returns it unchanged.
 */
package androidx.core

/** An icon named by its drawable's name (GameBoardContent's pocket icon). */
class IconInfo(private val name: String) {
    fun imageName(): String = name
}
