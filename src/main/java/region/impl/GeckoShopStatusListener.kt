/*
 * Handles shop status changes by passing a fresh update listener to GeckoEnvironment.E on every
 * call. For statuses other than null and SHOP_NEW_CREATE, it also pauses and then resumes the
 * update client and may start a staged sync. The sync runs the high, mid and low groups 30 seconds
 * apart. It starts when pendingRefresh was set at login, or when the status leaves
 * SHOP_NEW_CREATE.
 */
package region.impl

import app.registry.ServiceRegistry
import app.user.ChannelGroupListener as ILanroVanBlockReporter
import app.user.ShopStatusListener
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import executor.ExecutorDispatchers
import geckoservice.GeckoGroup
import geckoservice.IFinishCallback as GeckoListener
import geckoservice.IGeckoService as IGeckoManager
import gecko.ILanroVanClientManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import orbu.state.ShopStatus
import channel2.UpdateListener

object GeckoShopStatusListener : ShopStatusListener {

    /**
     * Guarded by lock; it is true from the moment a sync begins until about 90 seconds later, when
     * the final delay ends.
     */
    private var pollStarted = false

    /**
     * Written by LoginStatusListener and read in onShopStatusChanged; it stays true until a status
     * other than null or SHOP_NEW_CREATE arrives.
     */
    @Volatile
    var pendingRefresh = false

    private val lock = Any()

    private fun registerGeckoListener() {
        GeckoEnvironment.E(object : UpdateListener() {
            override fun onUpdateFailed(updatePackage: UpdatePackage?, e: Throwable?) {
                super.onUpdateFailed(updatePackage, e)
            }

            // A successful update reports the package's channel and group through the registry and
            // then passes this listener to GeckoEnvironment.J; a null package does nothing.
            override fun onUpdateSuccess(updatePackage: UpdatePackage?) {
                super.onUpdateSuccess(updatePackage)
                updatePackage?.let {
                    ServiceRegistry.get(
                        ILanroVanBlockReporter::class.java,
                        "com/selralin/seller/business/user/service/ILanroVanBlockReporter"
                    ).onChannelGroupChanged(it.channel, it.groupName)
                    GeckoEnvironment.J(this)
                }
            }

            override fun onUpdateVersion(updatePackage: UpdatePackage?, version: Long) {
                super.onUpdateVersion(updatePackage, version)
            }
        })
    }

    private fun triggerPoll() {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            synchronized(lock) {
                // Checking and setting the flag inside one lock makes a concurrent call return
                // without syncing.
                if (pollStarted) return@launch
                pollStarted = true
            }
            val service0 = ServiceRegistry.get(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            )
            service0.syncGroup(GeckoGroup.GROUP_HIGH, object : GeckoListener {
                // Completion is ignored, so the next group starts after a fixed 30 second delay
                // whether or not this sync has finished.
                override fun onFinish() {}
            })
            delay(30000)

            val service1 = ServiceRegistry.get(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            )
            service1.syncGroup(GeckoGroup.GROUP_MID, object : GeckoListener {
                override fun onFinish() {}
            })
            delay(30000)

            val service2 = ServiceRegistry.get(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            )
            service2.syncGroup(GeckoGroup.GROUP_LOW, object : GeckoListener {
                override fun onFinish() {}
            })
            delay(30000)
            // The flag is reset only after the last delay, so a request made during the roughly 90
            // second run is dropped rather than queued.
            synchronized(lock) {
                pollStarted = false
            }
        }
    }

    override fun onShopStatusChanged(currentSellerStatus: ShopStatus?, lastSellerStatus: ShopStatus?) {
        when {
            currentSellerStatus == null -> {
                registerGeckoListener()
            }
            currentSellerStatus != ShopStatus.SHOP_NEW_CREATE -> {
                val iLanroVanClientManager = ServiceRegistry.get(
                    ILanroVanClientManager::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
                )
                iLanroVanClientManager.pauseUpdates()
                iLanroVanClientManager.resumeUpdates()

                registerGeckoListener()

                // pendingRefresh takes priority and is cleared. Otherwise a sync starts only when
                // the previous status was SHOP_NEW_CREATE and no login refresh is pending.
                if (pendingRefresh) {
                    triggerPoll()
                    pendingRefresh = false
                } else if (lastSellerStatus == ShopStatus.SHOP_NEW_CREATE) {
                    triggerPoll()
                }
            }
            else -> {
                registerGeckoListener()
            }
        }
    }
}
