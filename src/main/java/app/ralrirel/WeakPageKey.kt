/*
 * Weakly holds a page, so keys never keep pages alive, and compares keys by page identity with a
 * hash fixed at construction.
 */
package app.ralrirel

import trackcore.AlbeDorNode
import java.lang.ref.WeakReference

internal class WeakPageKey(trackPage: AlbeDorNode) {
    private val pageRef = WeakReference(trackPage)
    private val pageHash = trackPage.hashCode()
    override fun equals(other: Any?): Boolean {
        return if (other is WeakPageKey) other.pageRef.get() === pageRef.get()
        else other === this
    }

    override fun hashCode(): Int {
        return pageHash
    }
}
