// Stand-in for the region key-value store: the app's current region, kept for the process.
package regionstore

object RegionStore {
    @Volatile
    var region: String? = null
}
