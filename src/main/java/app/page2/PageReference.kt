package app.page2

import java.lang.ref.WeakReference

/**
 * Weak reference to a page; two references are equal when both pages are still present and equal.
 */
internal class PageReference(page: Page2) : WeakReference<Page2>(page) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? PageReference ?: return false
        // A cleared other reference never matches, so equality fails once either page is
        // collected.
        val thatRef = that.get() ?: return false
        return get() == thatRef
    }

    override fun hashCode(): Int {
        // A cleared reference hashes to 0, so its hash changes after collection.
        return get()?.hashCode() ?: 0
    }
}
