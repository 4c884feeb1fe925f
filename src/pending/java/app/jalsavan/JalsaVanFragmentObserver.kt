/*
 * Forwards fragment lifecycle to the registered JalsaVan popup controller, so fragments are
 * tracked as pages just as activities are. Fragment creation calls onPageStart, and detachment
 * calls onPageStop with the same fragment.
 */
package app.jalsavan

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.registry.ServiceRegistry
import fragmentlifecycle.FragmentLifecycleListener
import popup2.PopupController

class JalsaVanFragmentObserver : FragmentLifecycleListener {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .onPageStart(f)
    }

    /**
     * The page ends on detach here, whereas the activity observer ends it on destroy.
     */
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .onPageStop(f)
    }
}
