/*
 * Implements the Pigeon client bridge by delegating configuration, identity and HTTP to
 * PigeonDepend and fetching the WebSocket and login-state components from the GECPigeon container.
 * Raw commands are encoded by the depend's network client, stamped with the current auth version,
 * and sent through the WebSocket manager. Server time, uid and token come from the login-state
 * component's current auth info, falling back to 0 or an empty string when it is absent. Command
 * errors and local pushes are forwarded to the containers through dispatchToContainers.
 */
package im.bridge

import android.content.Context
import app.compat.CompatHelper
import app.network2.NetworkCallback
import app.network2.RequestInfo
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.dispatchToContainers
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import depend.PigeonDepend
import im.pigeon.api.PigeonClientBridge
import chat3.Message2
import network.NetworkUtils

class IMClientBridge(private val gecPigeon: GECPigeon, private val pigeonDepend: PigeonDepend) : PigeonClientBridge {
    /**
     * Resolved on first use via requireGlobalComponent and then cached; Kotlin's lazy synchronizes
     * that first access by default.
     */
    private val wsManagerLazy = lazy { createWsManager() }
    /**
     * Cached login-state component; while lookups return null it stays null and is looked up again
     * on the next call.
     */
    private var loginStateApi: PigeonIMLoginStateComponentApi? = null


    override fun isReady(): Boolean = pigeonDepend.isEnabled()

    override fun trySendEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?): Boolean = false

    override fun isLogEnabled(): Boolean = pigeonDepend.isDebug()

    /**
     * Returns the same value as getAppId.
     */
    override fun getEnvironment(): Int = pigeonDepend.getAppId()

    override fun onSendResult(inbox: Int, result: Int) {
        CompatHelper.logPlain("IMClientBridge", "im init result $inbox / $result")
    }

    override fun sendRawCommand(cmd: Int, seqId: Long, businessID: Int, encodeType: String?, payload: ByteArray?) {
        val factory = pigeonDepend.getNetworkClient()
        // Null when there is no login-state component or no current auth info; the auth version is
        // then passed as null.
        val loginInfo = getLoginStateApi()?.pigeonAuthInfoFlow()?.value
        val messageInfo = factory.sendCommand(cmd, seqId, businessID, encodeType, payload, loginInfo?.authVersion)
        getWsManager().sendMessage(messageInfo)
    }

    override fun sendRequest(request: RequestInfo, callback: NetworkCallback) {
        pigeonDepend.sendHttp(request, callback)
    }

    override fun getAppId(): Int = pigeonDepend.getAppId()

    override fun getApplicationContext(): Context = pigeonDepend.getApplicationContext()

    /**
     * A null device id from the depend becomes an empty string.
     */
    override fun getDeviceId(): String = pigeonDepend.getDeviceId() ?: ""

    override fun getSecUid(): String = pigeonDepend.getSecUid()

    override fun syncInRange(inbox: Int, fromTimeInMills: Long, toTimeInMills: Long) {
        CompatHelper.logPlain("IMClientBridge", "init page result $inbox /  $fromTimeInMills / $toTimeInMills")
    }

    override fun isLoggedIn(): Boolean = NetworkUtils.isNetworkAvailable(getApplicationContext())

    override fun isWsConnected(): Boolean = getWsManager().isWsConnected()

    override fun logEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?) {}

    override fun onCommandError(imcmd: Int, code: Int) {
        // Inside the block, this is a container's IPigeonEventProtocol, which receives the command
        // id and error code as a token-invalid event.
        dispatchToContainers(gecPigeon) { notifyTokenInvalid(imcmd, code, this) }
    }

    override fun getServerTime(): Long {
        // Missing auth info, a null serverTime or a non-numeric string all yield 0; for example
        // "12345" gives 12345L and "12a" gives 0.
        val info = getLoginStateApi()?.pigeonAuthInfoFlow()?.value ?: return 0L
        val templates = info.serverTime ?: return 0L
        return templates.toLongOrNull() ?: 0L
    }

    /**
     * The uid of the IM auth info, as a number; 0 when there is no auth info or its uid is not
     * numeric.
     */
    override fun getUid(): Long {
        val info = getLoginStateApi()?.pigeonAuthInfoFlow()?.value ?: return 0L
        return info.uid.toLongOrNull() ?: 0L
    }

    override fun getUserToken(): String {
        // Empty string when no auth info is available.
        val info = getLoginStateApi()?.pigeonAuthInfoFlow()?.value ?: return ""
        return info.token
    }

    override fun onLocalPush(msg: List<Message2>?) {
        dispatchToContainers(gecPigeon) { notifyLocalPush(msg, this) }
    }

    /**
     * Takes the container protocol explicitly so the dispatch block can pass its receiver as this.
     */
    private fun notifyLocalPush(msg: List<Message2>?, protocol: IPigeonEventProtocol) {
        protocol.onLocalPush(msg)
    }

    private fun notifyTokenInvalid(imcmd: Int, code: Int, protocol: IPigeonEventProtocol) {
        protocol.onTokenInvalidEvent(imcmd, code)
    }

    private fun getWsManager(): WSManagerComponentApi {
        return wsManagerLazy.value
    }

    private fun createWsManager(): WSManagerComponentApi {
        return requireGlobalComponent(gecPigeon, WSManagerComponentApi::class)
    }

    private fun getLoginStateApi(): PigeonIMLoginStateComponentApi? {
        // Only a non-null lookup result is kept, so a failed lookup is retried on the next call.
        if (loginStateApi == null) {
            loginStateApi = findComponentApi(gecPigeon, PigeonIMLoginStateComponentApi::class)
        }
        return loginStateApi
    }
}
