/*
 * Reports whether playback sits on the highest or lowest available gear. Each notifyStateChange
 * registers a render-start callback on the current engine. At render start, unless the A/B gear
 * check is disabled, computeGears finds the current gear in an ordered list and writes flags into
 * gearParams. getNetworkInfo and getDebugInfo return that same map. applyConfig swaps in new
 * headers and empties the map.
 */
package app.player.prerender

import app.player2.MapUtils
import app.prefs.AbTestConfig
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.model.VideoRef
import gear.GearItem
import gear.GearParser
import gear.GearValue
import playlabel.PlayLabelManager
import util.compare.NullSafeComparators

class ResolutionGearHelper(info: PlayerContext) : DelegatingListener(info) {

    /**
     * Only its "key" entry is read; it selects the URL item when the engine has no video model.
     */
    private var extraHeaders: Map<String, Any> = HashMap()

    private val gearParams = HashMap<String, String>()

    override fun notifyStateChange() {
        PlayerManager.getEngine()?.addEngineCallback(object : VideoEngineCallback {
            override fun onRenderStart(engine: TTVideoEngine?) {
                if (!AbTestConfig.isGearCheckDisabled()) {
                    computeGears()
                }
            }
        })
    }

    private fun computeGears() {
        val engine = PlayerManager.getEngine() ?: return
        var count = 0
        var index = -1
        val playerConfig = PlayLabelManager.getInstance().getCurrentConfig()
        if (playerConfig != null) {
            // Without a video model, the gear list is the config's URL items in their own order,
            // matched against the header key.
            if (engine.iVideoModel == null) {
                val urlKey = MapUtils.getString(extraHeaders, "key", null)
                count = playerConfig.getUrlItems()?.size ?: 0
                index = playerConfig.getUrlItems()?.map { item -> item.urlKey }
                    ?.indexOf(urlKey) ?: -1
            } else {
                // With a video model, only Remote gears count, ordered by descending sort key, and
                // the current resolution is matched by gear name.
                val remoteGears = GearParser.parse(playerConfig.getGearInfo())
                    ?.getItems()
                    ?.filter { gear -> gear.getValue() is GearValue.Remote }
                    ?.sortedWith(GearComparator())
                val gearIds = remoteGears?.map { gear -> gear.getValue().getName() }
                    ?.toMutableList() ?: emptyList()
                val currentResolution = engine.currentResolution.toString(VideoRef.TYPE_VIDEO)
                count = gearIds.size
                index = gearIds.indexOf(currentResolution)
            }
        }
        // -1: gear unknown, -2: only one gear available
        if (count <= 0 || index < 0) {
            // A null config, an empty list or an unmatched gear all end here.
            gearParams["play_highest_gear"] = "-1"
            gearParams["play_lowest_gear"] = "-1"
            return
        }

        if (count == 1) {
            gearParams["play_highest_gear"] = "-2"
            gearParams["play_lowest_gear"] = "-2"
        } else {
            // Position follows list order: with three gears, index 0 gives highest 1 and lowest 0,
            // index 2 gives highest 0 and lowest 1, and index 1 gives 0 and 0.
            if (index == 0) {
                gearParams["play_highest_gear"] = "1"
                gearParams["play_lowest_gear"] = "0"
                return
            } else if (index == count -1) {
                gearParams["play_highest_gear"] = "0"
                gearParams["play_lowest_gear"] = "1"
                return
            } else {
                gearParams["play_highest_gear"] = "0"
                gearParams["play_lowest_gear"] = "0"
                return
            }
        }
    }

    override fun applyConfig(headers: Map<String, Any>) {
        extraHeaders = headers
        gearParams.clear()
    }

    override fun getNetworkInfo(): Map<String, String> {
        return gearParams
    }

    override fun getDebugInfo(): Map<String, String> {
        return gearParams
    }

    // Orders gears by descending sort key.
    private class GearComparator : Comparator<GearItem> {
        override fun compare(x: GearItem, y: GearItem): Int {
            val longX = x.getSortKey()
            val longY = y.getSortKey()
            // The arguments are swapped so that larger keys sort first.
            return NullSafeComparators.compareNullable(longY, longX)
        }
    }

}
