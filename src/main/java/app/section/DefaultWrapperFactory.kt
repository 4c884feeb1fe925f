/*
 * Supplies the default list wrapper and impression tracker for a PowerList. createWrapper builds a
 * SectionListPresenter over the list, createImpressionWrapper builds an
 * ImpressionListWrapperOptimized from the list and scene, and createStateView keeps the interface
 * default.
 */
package app.section

import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.dynamiclistv2.helper.ImpressionListWrapperOptimized
import impression.ImpressionLifecycle as ImpressionWrapper
import section.presenter.SectionListPresenter

class DefaultWrapperFactory : WrapperFactory {
    override fun createWrapper(
        powerList: PowerList,
        scene: String
    ): DynamicListWrapper {
        return SectionListPresenter(powerList)
    }

    override fun createImpressionWrapper(
        powerList: PowerList,
        scene: String
    ): ImpressionWrapper {
        return ImpressionListWrapperOptimized(powerList, scene)
    }


}
