/*
 * Exposes login state as a boolean StateFlow that is created on first access and shared
 * afterwards. The flow is seeded synchronously from the auth manager's current status. A
 * GlobalScope coroutine on the calc dispatcher then copies each later hasLogin value into it.
 */
package chat.depend

import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceRegistry
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import l00.ConversationData

class LoginStateDepend : ConversationData {
    override fun loginState(): StateFlow<Boolean> {
        return loginStateFlow
    }

    val loginStateFlow: StateFlow<Boolean> by lazy {
        createLoginStateFlow()
    }

    // Seeded with the current login state and kept in sync with later auth status updates.
    private fun createLoginStateFlow(): StateFlow<Boolean> {
        // Seeding first gives readers a real value at once, before the collector coroutine has
        // run.
        val hasState = ServiceRegistry.first(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value.hasLogin
        val result = MutableStateFlow<Boolean>(hasState)
        GlobalScope.launch(ExecutorDispatchers.calcDispatcher) {
            ServiceRegistry.first(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.collect {
                // Emitting a value equal to the current one does not notify StateFlow collectors
                // again.
                result.emit(it.hasLogin)
            }
        }
        return result
    }
}
