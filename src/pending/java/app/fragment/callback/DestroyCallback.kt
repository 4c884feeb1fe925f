/*
 * Tells an EventLogger, through onPageDestroy, that a fragment's page is being destroyed, using
 * the shared Page2 the PageRegistry map holds for that fragment or registering a new FragmentPage
 * there.
 */
package app.fragment.callback

import androidx.fragment.app.Fragment
import app.page2.FragmentPage
import app.page2.Page2
import app.page2.PageRegistry
import app.page2.PageReference
import com.ss.android.ugc.aweme.SAFPageLifecycleCallbacks as EventLogger
import com.ss.android.ugc.aweme.SAFFragmentHost

internal class DestroyCallback(val host: SAFFragmentHost) : Function1<EventLogger, Unit> {
    override fun invoke(callbackForFragment: EventLogger) {
        if (host !is Fragment) throw IllegalStateException("$host is not a Fragment!")
        var page: Page2 = FragmentPage(host)
        val key = PageReference(page)
        val pages = PageRegistry.getPages()
        val cached = pages.get(key)?.get()
        if (cached == null) {
            // Reuse the page already registered for this fragment, otherwise register the new one
            synchronized(pages) {
                // Second lookup under the lock: if two threads both missed above, the first to
                // enter puts its key and the second finds it here, so both report the same page.
                val existing = pages.get(key)?.get()
                if (existing != null) {
                    page = existing
                } else {
                    pages.put(key, key)
                }
            }
        } else {
            page = cached
        }

        callbackForFragment.onPageDestroy(page)
    }
}
