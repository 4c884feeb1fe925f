// Stand-in for the PNS decision engine's sandbox keys: the region key the engine placed this device in and the criteria it used; without region data it places it in none.
package pnscore

object PnsKeys {
    fun sandboxRegionKey(): String? = null

    fun sandboxRegionCriteria(): String? = null
}
