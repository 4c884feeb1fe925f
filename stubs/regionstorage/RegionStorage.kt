// Stand-in for the region SDK's storage: the region stored from the last change, kept for the process; no region is selected by the user here.
package regionstorage

object RegionStorage {
    @Volatile
    private var stored: String? = null

    fun selectedRegion(): String? = null

    fun storeRegion(): String? = stored

    fun updateStoreRegion(region: String) {
        stored = region
    }
}
