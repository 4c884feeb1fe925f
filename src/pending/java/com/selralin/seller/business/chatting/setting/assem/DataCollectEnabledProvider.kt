/*
 * Reports whether the data collection feature is on by checking whether the feature list of the
 * registered IPigeonInfoService contains the DATA_COLLECT key.
 */
package com.selralin.seller.business.chatting.setting.assem

import app.registry.ServiceRegistry as ServiceManager
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.feature.PigeonFeature

internal object DataCollectEnabledProvider : () -> Boolean {

    override fun invoke(): Boolean {
        return isDataCollectEnabled()
    }

    fun isDataCollectEnabled(): Boolean {
        // Looked up fresh on every call and never cached, so a change in the service's features
        // shows on the next call.
        return ServiceManager.get(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).features().contains(PigeonFeature.DATA_COLLECT.key())
    }
}
