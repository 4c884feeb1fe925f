/*
 * Binds a fragment host and a Bundle into a function that calls onPageSaveInstanceState with the
 * host's page and that bundle. The page is resolved in PageRegistry.pages through a PageReference
 * around a new FragmentPage, reusing a registered one or registering the new one under the map's
 * lock.
 */
package app.fragment.callback

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.page2.FragmentPage
import app.page2.Page2
import app.page2.PageReference
import app.page2.PageRegistry
import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.SAFPageLifecycleCallbacks

internal class FragmentScopeCallbackU(
    private val host: SAFFragmentHost,
    private val bundle: Bundle
) : (SAFPageLifecycleCallbacks) -> Unit {
    /**
     * The lookup finishes before the callback, so the callback always sees a page that is in the
     * registry at that moment.
     */
    override fun invoke(callbackForFragment: SAFPageLifecycleCallbacks) {
        if (host !is Fragment) {
            throw IllegalStateException("$host is not a Fragment!")
        }
        // Reuse the page already registered for this fragment, if any.
        var page: Page2 = FragmentPage(host)
        val key = PageReference(page)
        val pages = PageRegistry.pages
        val cached = pages[key]?.get()
        if (cached == null) {
            synchronized(pages) {
                val existing = pages[key]?.get()
                if (existing != null) {
                    page = existing
                } else {
                    pages.put(key, key)
                }
            }
        } else {
            page = cached
        }
        callbackForFragment.onPageSaveInstanceState(page, bundle)
    }
}
