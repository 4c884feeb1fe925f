/*
 * Checks that a property from fragmentViewBinding follows the fragment's current view. After a
 * detach and attach give the fragment a new view, binding.root must be that new view and not the
 * first one.
 */
package viewbinding.ext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentViewBindingPropertyTest {
    /**
     * Wraps whichever view it is given as its root, so the identity of binding.root tells which
     * view the binding was made from.
     */
    class Screen(private val root: View) : ViewBinding {
        override fun getRoot(): View = root
    }

    class ScreenFragment : Fragment() {
        val binding by fragmentViewBinding(::Screen)

        /**
         * A fresh FrameLayout on every call, which is what makes the re-attached view a different
         * object.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun aFragmentWhoseViewIsMadeAgainReadsTheNewViewNotTheOneBoundAtItsFirstResume() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.requireView()

        // Detach destroys the fragment's view and attach creates it again; commitNow runs each
        // step before the next line.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        assertNotSame(first, fragment.requireView())
        assertSame(fragment.requireView(), fragment.binding.root)
    }
}
