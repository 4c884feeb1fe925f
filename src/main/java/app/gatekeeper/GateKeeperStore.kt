/*
 * Keeps gate keeper lists per app id in concurrent maps. Each put replaces that app's whole set,
 * and duplicate names keep only the last entry, so [a=true, a=false] reads back as [a=false].
 */
package app.gatekeeper

class GateKeeperStore {

    private val gateKeepers = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unseen app id, otherwise a new list copied from the stored values.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val items = gateKeepers[appId]
        return items?.values?.toList()
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val items = java.util.concurrent.ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { items[it.name] = it }
        gateKeepers[appId] = items
    }

}
