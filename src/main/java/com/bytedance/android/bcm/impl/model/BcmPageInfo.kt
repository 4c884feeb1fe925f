/*
 * Keeps BCM page-level and unit-level parameter maps on top of PageInfo, hands them out through
 * snapshots and copies, and can refresh the page map from a PageParamsTransformer. Both maps are
 * transient, so Java serialization drops them and they come back empty on first access. onPause
 * runs the provider refresh before the superclass handling when pageParamsProviderMode is 1.
 */
package com.bytedance.android.bcm.impl.model

import androidx.annotation.Keep
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageState
import app.settings.BtmSettings
import logger.BtmLogger
import java.io.Serializable
import app.bcm.PageParamsTransformer

@Keep
class BcmPageInfo: PageInfo(), Serializable {
    companion object {
        private const val serialVersionUID: Long = 20220211L

        private const val TAG_SET_BY_PROVIDER = "BcmPageInfo_setPageParamsByProvider"
    }

    /**
     * Builds ContentParams from the current page and unit maps, tagged with this page's class
     * simple name.
     */
    fun snapshot(): ContentParams {
        return ContentParams(pageParams, unitParams).apply {
            this.pageName = this@BcmPageInfo.classSimpleName
        }
    }

    // Transient maps are created on first access, also after deserialization.
    @Transient
    var unitParams: MutableMap<String, BcmParams>? = null
        get() = field ?: mutableMapOf<String, BcmParams>().also {
            field = it
        }

    @Transient
    var pageParams: MutableMap<String, BcmParams>? = null
        get() = field ?: mutableMapOf<String, BcmParams>().also {
            field = it
        }

    @Transient
    var pageParamsProvider: PageParamsTransformer? = null

    override fun save(): String {
        return super.save()
    }

    override fun parse(data: String): PageInfo {
        return super.parse(data)
    }

    override fun copy(): BcmPageInfo {
        return copy(BcmPageInfo())
    }

    override fun onPause(page: Any, pausedInfo: PageState?) {
        if (BtmSettings.settings.pageConfig.pageParamsProviderMode == 1) {
            setPageParamsByProvider(page)
        }
        super.onPause(page, pausedInfo)
    }

    /**
     * Assigns the same map references to the target, so the copy and this instance share and see
     * each other's later mutations.
     */
    private fun copy(info: BcmPageInfo): BcmPageInfo {
        super.copy(info)
        info.pageParams = pageParams
        info.unitParams = unitParams
        return info
    }

    fun setPageParamsByProvider(page: Any?) {
        // An explicit provider wins, and otherwise the page itself is used if it implements the
        // transformer. With neither, nothing changes.
        val provider = pageParamsProvider ?: (page as? PageParamsTransformer)
        provider?.let {
            val newPageParams: Map<String, BcmParams> = it.transform(pageBtm.orEmpty(), pageParams ?: mutableMapOf())
            if (BtmSettings.settings.pageConfig.pageParamsMergeMode == 1) {
                // Update the existing map in place instead of replacing it
                if (newPageParams !== pageParams) {
                    pageParams?.clear()
                    pageParams?.putAll(newPageParams)
                }
            } else {
                // Replacing the map leaves earlier holders of the old map, such as copies, with
                // the old values.
                pageParams = newPageParams.toMutableMap()
            }
            BtmLogger.debug(TAG_SET_BY_PROVIDER) { pageParams }
        }
    }
}
