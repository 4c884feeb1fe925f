package app.chat.pigeon

import app.applog.DeviceIdManager
import app.chat.bridge.LocalTestProvider
import chat.depend.ChatDependImpl
import chat.depend.KevaStorage
import deviceid.DeviceIdHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.withContext
import session.SessionManager

// The rest of PigeonDependImpl: the members that hand the IM SDK its Keva, chat and
// local-test helpers. Nothing in the build calls them; they join PigeonDependImpl once the
// SDK's depend asks for them.
class PigeonDependImpl {

    private val memoryCache: storage.StorageTools by lazy { createStorage() }
    private val formatterShare by lazy { createTracker() }
    private val conversationState by lazy { createEvent() }
    private val imScope by lazy { createIm() }

    override suspend fun getDeviceIdAsync(): String {
        // Without a cached device id, trigger its retrieval on the IO dispatcher before awaiting it.
        if (getDeviceId().isEmpty()) {
            withContext(ExecutorDispatchers.getIoDispatcher()) {
                DeviceIdHelper.ensureDeviceId()
            }
        }
        return DeviceIdManager.awaitDid()
    }

    override fun getSdkToken(): String? {
        return SessionManager.getDeviceId()
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun getFormatter(): format.Formatter {
        return formatterShare
    }

    override fun getStorageTools(): storage.StorageTools {
        return memoryCache
    }

    override fun getImScope(): scope.ImScope {
        return imScope
    }

    override fun getEventClient(): conversation.ConversationState {
        return conversationState
    }

    private fun createTracker(): KevaStorage {
        return KevaStorage()
    }

    private fun createEvent(): ChatDependImpl {
        return ChatDependImpl()
    }

    private fun createIm(): LocalTestProvider {
        return LocalTestProvider()
    }

    private fun createStorage(): ImageOptions {
        return ImageOptions()
    }

}
