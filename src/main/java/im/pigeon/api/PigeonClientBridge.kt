/*
 * Lets the IM layer reach its host app. The getters supply the Android context, login state,
 * identity, environment and server time. logEvent, trySendEvent, onCommandError, onSendResult and
 * onLocalPush pass outcomes back to the host. sendRawCommand, syncInRange and sendRequest hand
 * transport work to the host.
 */
package im.pigeon.api

import android.content.Context
import chat3.Message2
import app.network2.NetworkCallback
import app.network2.RequestInfo

/**
 * @className im.pigeon.api.PigeonClientBridge
 */
interface PigeonClientBridge {
    fun getApplicationContext(): Context
    fun getUserToken(): String
    fun isLoggedIn(): Boolean
    fun getDeviceId(): String
    fun getAppId(): Int
    fun getServerTime(): Long
    fun getSecUid(): String
    /**
     * The IM user id the host signed in with; 0 while there is none.
     */
    fun getUid(): Long
    fun logEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?)
    fun trySendEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?): Boolean
    fun onLocalPush(msg: List<Message2>?)
    fun getEnvironment(): Int
    fun isLogEnabled(): Boolean
    fun onCommandError(imcmd: Int, code: Int)
    fun onSendResult(inbox: Int, result: Int)
    /**
     * The encoding type and payload may be null; seqId and businessID are passed along with the
     * command.
     */
    fun sendRawCommand(
        cmd: Int,
        seqId: Long,
        businessID: Int,
        encodeType: String?,
        payload: ByteArray?
    )

    fun isReady(): Boolean
    fun isWsConnected(): Boolean
    fun syncInRange(inbox: Int, fromTimeInMills: Long, toTimeInMills: Long, )
    fun sendRequest(request: RequestInfo, callback: NetworkCallback)
}
