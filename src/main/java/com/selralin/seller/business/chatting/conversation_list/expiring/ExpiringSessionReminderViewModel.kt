/*
 * Keeps, per user, the time of the last due-soon reminder in a Keva repository, with a volatile
 * in-memory cache in front of it. On model ready it also starts a delay loop on the calculation
 * dispatcher.
 */
package com.selralin.seller.business.chatting.conversation_list.expiring

import app.compat.CompatHelper
import app.eventflow.EventFlow
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import spark.popup.PopupRegistration as EmptyState

class ExpiringSessionReminderViewModel : AssemViewModel<EmptyState>() {

    private val delayRequests = EventFlow<Long>()
    private val intervalEvents = EventFlow<Long>()

    private val keva by lazy { Keva.getRepo("im_cvs_expiring") }

    /**
     * A value of 0 means "not loaded". Volatile makes a write from one thread visible to readers
     * on others.
     */
    @Volatile private var cachedTime: Long = 0

    override fun onModelReady() {
        super.onModelReady()
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // collectLatest cancels a wait still pending when a newer request arrives, so only the
            // newest request's delay completes and is re-emitted on intervalEvents.
            delayRequests.collectLatest { delay ->
                CompatHelper.logPlain(
                    "ExpiringSessionReminder",
                    "intervalFlow delay for $delay"
                )
                kotlinx.coroutines.delay(delay ?: Long.MAX_VALUE)
                intervalEvents.emit(delay ?: Long.MAX_VALUE)
            }
        }
    }

    override fun initialState(): EmptyState {
        return EmptyState()
    }

    // 取出uid对应的最近一次弹出 due soon conversation的时间
    fun getLastReminderTime(): Long {
        // A stored or default 0 is never cached as loaded, so such a user reads Keva on every
        // call.
        if (cachedTime != 0L) {
            return cachedTime
        }

        val userId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        // The key is the current user id, so each user has a separate time; a missing entry yields
        // 0.
        val time = keva.getLong(userId, 0L)
        cachedTime = time
        return time
    }

    // 存下uid对应的最近一次弹出 due soon conversation的时间
    fun saveLastReminderTime(time: Long) {
        // The cache is updated before the write, so a following read returns this time without
        // reading Keva.
        cachedTime = time
        val userId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        keva.storeLong(userId, time)
    }
}
