package app.region4

import regionsource.RegionSource
import java.util.Observable

object RegionChangeListener {

    /**
     * Called when the observed region changes; stores the new region if it is not blank.
     */
    private fun onRegionChanged(o: Observable?, arg: Any?) {
        saveRegion()
    }

    private fun saveRegion() {
        // Throws if the source reports no region at all, rather than treating that as blank.
        val region = RegionSource.region()!!
        if (region.isNotBlank()) {
            RegionProvider.setRegion(region)
        }
    }

    /**
     * Each call adds another observer, so calling it more than once stores the region once per
     * registration.
     */
    fun register() {
        RegionSource.observable().addObserver { o, arg -> onRegionChanged(o, arg) }
    }
}
