/*
 * Attaches a fragment to a started activity and checks how scopes relate. Asking twice for the
 * fragment's scope gives the same object, and its provider's parent is the activity's scope. The
 * fragment's root view resolves to the fragment scope, while a view that belongs to no fragment
 * resolves to the activity's scope.
 */
package app.scope2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopeFactoryTest {
    /**
     * A minimal fragment whose view is a plain FrameLayout, giving requireView a root to look up.
     */
    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun aFragmentKeepsOneScopeUnderItsActivitysAndItsViewsFindIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        // commitNow attaches the fragment and creates its view at once, so requireView below has a
        // view to return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val scope = ScopeFactory.forFragment(page)
        assertSame(scope, ScopeFactory.forFragment(page))
        assertSame(ScopeFactory.forActivity(activity), scope.getProvider().parentScope)
        assertNotSame(scope, ScopeFactory.forActivity(activity))
        assertSame(scope, ScopeFactory.forView(page.requireView()))
        assertSame(ScopeFactory.forActivity(activity), ScopeFactory.forView(View(activity)))
    }
}
