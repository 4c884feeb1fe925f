/*
 * Implements PigeonIMClient over a core IMClient. init must be called first: it stores the bridge,
 * obtains the IMClient with the wrapped bridge and monitor, and only then creates the component
 * container, whose builders read imClient. Calling another member earlier fails with
 * UninitializedPropertyAccessException. The other methods convert options and delegate login,
 * logout, sending and state queries to imClient.
 */
package app.pigeon

import com.google.gson.JsonParser
import connection.WsConnectionAdapter
import im.adapter.PigeonAdapters
import im.client.IMClient
import im.pigeon.api.PigeonClientBridge
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import im.pigeon.api.PigeonIMMonitor
import im.pigeon.api.PigeonOptions
import conversation5.ConversationLimits
import unnamed.WsClientImpl
import websocket.WsClient

internal class PigeonIMClientImpl : PigeonIMClient {

    lateinit var imClient: IMClient
    private lateinit var clientBridge: PigeonClientBridge
    private lateinit var dependencyContainer: PigeonIMComponents

    override fun setHttpHost(httpHost: String) {
        imClient.options.httpHost = httpHost
    }

    override fun sendPayload(encodeType: String, payload: ByteArray) {
        imClient.sendCommand(encodeType, payload)
    }

    override fun connect() {
        imClient.getMessagesByUser(3, null)
    }



    /**
     * For example, settings of "[1]" or malformed text give a null config, and null settings skip
     * parsing entirely; the options are converted before login in every case.
     */
    override fun applyOptions(options: PigeonOptions, settings: String?) {
        val imOptions = PigeonAdapters.toImOptions(options)
        // Settings that cannot be parsed as a JSON object are passed on as null
        val config = settings?.let { runCatching { JsonParser().parse(it).asJsonObject }.getOrNull() }
        imClient.login(imOptions, config)
    }

    override fun logout() {
        imClient.logout()
    }

    override fun getComponents(): PigeonIMComponents = dependencyContainer

    /**
     * Reads the live core options, so a host set through setHttpHost shows up in the result.
     */
    override fun getOptions2(): PigeonOptions {
        val imOptions = imClient.options
        return PigeonAdapters.toPigeonOptions(imOptions)
    }

    override fun isRunning(): Boolean {
        return imClient.isLoggedIn()
    }

    /**
     * A new WsClientImpl over a new adapter is built on each call.
     */
    override fun getSendQueue(): WsClient = WsClientImpl(WsConnectionAdapter(imClient))

    override fun init(pigeonClientBridge: PigeonClientBridge, pigeonIMMonitor: PigeonIMMonitor) {
        clientBridge = pigeonClientBridge
        imClient = IMClient.getInstance(
            ConversationLimits.maxCount,
            PigeonAdapters.wrapBridge(pigeonClientBridge),
            PigeonAdapters.wrapMonitor(pigeonIMMonitor)
        )
        dependencyContainer = LazyDependencyContainer(this)
    }

    override fun getBridge(): PigeonClientBridge {
        return clientBridge
    }

}
