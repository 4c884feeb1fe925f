/*
 * Page2 wrapper for a fragment that is also a SAFFragmentHost; the fragment itself serves as the
 * lifecycle owner and the view-model store owner. Equality and hash follow the fragment, so two
 * wrappers of one fragment count as the same page.
 */
package app.page2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.SAFFragmentHost

internal class FragmentPage<F> (val fragment: F) : Page2(fragment) where F : Fragment, F : SAFFragmentHost {
    private val lifecycleOwner: LifecycleOwner = fragment
    private val viewModelStoreOwner: ViewModelStoreOwner = fragment

    /**
     * Created only on first access, from the fragment.
     */
    private val viewModelProvider: ViewModelProvider by lazy {
        ViewModelProviders.of(fragment)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentPage<*>) return false
        if (fragment != other.fragment) return false

        return true
    }

    override fun hashCode(): Int {
        return fragment.hashCode()
    }

    override fun toString(): String {
        return super.toString()
    }
}
