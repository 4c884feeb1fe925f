/*
 * Contract for building the list wrapper and the impression tracker for a given PowerList and
 * scene. The loading-state controller has a default that builds a StateViewController from the
 * list alone.
 */
package app.section

import com.bytedance.ies.powerlist.PowerList
import impression.ImpressionLifecycle as ImpressionWrapper
import liststate.StateViewController

interface WrapperFactory {
    fun createWrapper(powerList: PowerList, scene: String): DynamicListWrapper
    fun createImpressionWrapper(powerList: PowerList, scene: String): ImpressionWrapper

    /** The loading state over the list of [scene]. */
    fun createStateView(powerList: PowerList, scene: String): StateViewController = StateViewController(powerList)
}
