/*
 * Update listener whose failure and version callbacks only defer to UpdateListener. On a
 * successful non-null package, it reports the package's channel and group name to the
 * ChannelGroupListener service and then unregisters itself from GeckoEnvironment, so each
 * registration handles one success. A null package changes nothing and leaves the listener
 * registered.
 */
package com.selralin.seller.business.user.impl.init

import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import channel2.UpdateListener
import app.registry.ServiceRegistry
import app.user.ChannelGroupListener

class LanroVanListener : UpdateListener() {
    override fun onUpdateFailed(updatePackage: UpdatePackage?, throwable: Throwable?) {
        super.onUpdateFailed(updatePackage, throwable)
    }

    override fun onUpdateSuccess(updatePackage: UpdatePackage?) {
        super.onUpdateSuccess(updatePackage)

        updatePackage?.let {
            ServiceRegistry.first(
                ChannelGroupListener::class.java,
                "com/selralin/seller/business/user/service/ILanroVanBlockReporter"
            ).onChannelGroupChanged(it.channel, it.groupName)
            GeckoEnvironment.unregisterListener(this)
        }
    }

    override fun onUpdateVersion(updatePackage: UpdatePackage?, version: Long) {
        super.onUpdateVersion(updatePackage, version)
    }
}
