package depend

import android.content.Context
import android.content.pm.ApplicationInfo
import app.applog.DeviceIdManager
import app.network2.NetworkCallback
import app.network2.RequestInfo
import bridge.PigeonBridge
import deviceid.DeviceIdHelper
import im.conn.SessionContext
import im.pigeon.api.PigeonFactory
import p00.GsonDepend
import r00.Analytics
import v00.ThreadPools
import websocket.WsClientInfo
import upload.Uploader

/**
 * What the Pigeon IM core asks of the app: identity, context, the chat kit factory, dispatchers,
 * event reporting and HTTP. The app hands one in through PigeonRuntime.initPigeon.
 */
interface PigeonDepend {
    fun getAppId(): Int

    fun getApplicationContext(): Context

    fun getDeviceId(): String

    fun getSecUid(): String

    /**
     * The SDK settings string handed to the IM client with its options; null when none is known.
     */
    fun getPigeonSdkConfig(): String?

    fun isEnabled(): Boolean

    /**
     * The chat kit: builds the IM client, its options, sessions and outgoing commands.
     */
    fun getNetworkClient(): PigeonFactory

    /**
     * The dispatchers the core runs its work on.
     */
    fun getTrackerConfig(): ThreadPools

    /**
     * Where the core reports its events.
     */
    fun getCommonConfig(): Analytics

    /**
     * The Gson that the IM layer reads and writes its models with.
     */
    fun getGson(): GsonDepend

    /**
     * Where the IM login state component fetches the auth info it logs in with.
     */
    fun authInfoProvider(): PigeonBridge

    fun sendHttp(requestInfo: RequestInfo, networkCallback: NetworkCallback)

    /**
     * The chat page the user has open, which the command components' local pushes point at; null
     * when none is open.
     */
    fun currentConversation(): CurrentConversation?

    /**
     * The role this app's user sends messages under (sender_role in a message's ext): the seller
     * side's 2 (role 4 reads as 2; the customer's messages carry 1).
     */
    fun senderRole(): Int = 2

    /**
     * Debug checks report instead of throwing in a debuggable build of the app.
     */
    fun isDebug(): Boolean =
        (getApplicationContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Suspends until the device is registered, so that the socket connects with its ids.
     */
    suspend fun awaitInit() {
        DeviceIdManager.awaitDid()
    }

    /**
     * The install id the socket's client info carries; empty until the device is registered.
     */
    fun installId(): String = DeviceIdHelper.getInstallId() ?: ""

    /**
     * A new, empty client info for the socket manager to fill in before it connects.
     */
    fun newClientInfo(): WsClientInfo = SessionContext()

    /**
     * The IM role the app's user takes in its conversations: this app is the seller's side.
     */
    fun roleName(): String = "seller"

    /**
     * The server's IM settings; null while none are known, and readers then use their defaults.
     */
    fun settings(): PigeonSettings? = null

    /**
     * The IM layer's key-value storage, in the app's shared preferences.
     */
    fun storage(): PigeonStorage = PigeonStorage(getApplicationContext())

    /**
     * Where the user info manager fetches IM users' names and avatars.
     */
    val userInfoApi: UserInfoApi
        get() = UserInfoApi

    /**
     * Uploads the chat's images and videos before they are sent.
     */
    val uploader: Uploader
        get() = Uploader.Unjoined
}
