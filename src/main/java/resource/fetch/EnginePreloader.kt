package resource.fetch

/**
 * An engine (a player, a renderer) that preloads a resource group's resources for itself: it
 * decides whether a fetched result serves it, and is told when the group is destroyed.
 */
interface EnginePreloader : DataSupplier {
    fun onDestroy(group: ResourceGroup)
}
