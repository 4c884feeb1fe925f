package app.sdk.core

import app.bridge.BitmapPayload
import app.bridge.BufferPayload
import app.bridge.ChannelType
import app.bridge.ClientInfoPayload
import app.bridge.HttpRequestPayload
import app.bridge.NativeCallPayload
import app.bridge.NetworkPayload
import app.bridge.ObjectPayload
import app.bridge.Payload
import app.bridge.Request2
import app.bridge.SdkCallPayload
import app.bridge.ServiceInfoPayload
import app.bridge.SharedDataPayload
import app.bridge.WebRouterPayload
import org.json.JSONObject
import ttp.orbu.sdk.requestvalidator.Request

object RequestUtils {
    fun ChannelType.channelToString(): String = when (this) {
        ChannelType.NETWORK -> "network"
        ChannelType.WEB -> "web"
        ChannelType.WEB_ROUTER -> "webrouter"
        ChannelType.APP_TO_APP -> "apptoapp"
        ChannelType.SETTINGS -> "settings"
        ChannelType.SDK -> "sdk"
        ChannelType.GECKO -> "gecko"
        ChannelType.SYSTEM_API -> "systemAPI"
        ChannelType.LIVE_VIDEO -> "liveVideo"
        ChannelType.LIVE_AUDIO -> "liveAudio"
        ChannelType.LIVE_SEI -> "liveSei"
    }

    /**
     * Builds the validator request for this channel; the payload type must match the channel, or
     * MessageException is thrown.
     */
    fun <T : Payload> Request2<out T>.toOrbuRequest(clockTime: Long): RequestContext {
        // A missing or non-numeric dataflow id header becomes null instead of failing the
        // conversion.
        val dataflowId = this.metadata()["x-tt-dataflow-id"]?.toIntOrNull()
        val channelName = channel().channelToString()
        val request = when (this.channel()) {
            ChannelType.NETWORK -> {
                val payload = this.payload() as? NetworkPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuNetworkRequestPayload was expected")
                // Network and web requests need a URL; other channels fall back to empty values
                // instead of throwing.
                val url = payload.url() ?: throw MessageException("URL cannot be null")
                Request.Http(
                    dataflowId = dataflowId,
                    url = url,
                    method = payload.method(),
                    body = payload.data(),
                    headers = payload.headers() ?: emptyMap()
                )
            }

            ChannelType.WEB -> {
                val payload = this.payload() as? HttpRequestPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuWebRequestPayload was expected")
                // Each header value is split on commas and trimmed, so "a, b" becomes ["a", "b"];
                // network headers are passed through unsplit.
                val headers = payload.headers()?.mapValues { it.value.split(",").map { it.trim() } } ?: emptyMap()
                val url = payload.url() ?: throw MessageException("URL cannot be null")
                Request.Http(
                    dataflowId = dataflowId,
                    url = url,
                    method = payload.method(),
                    body = payload.data(),
                    headers = headers
                )
            }

            ChannelType.WEB_ROUTER -> {
                val payload = this.payload() as? WebRouterPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuWebRouterRequestPayload was expected")
                // Null router fields become empty strings, so a partial payload still yields a
                // request.
                Request.WebRouter(
                    dataflowId = dataflowId,
                    url = payload.url() ?: "",
                    webviewRuntime = payload.webviewRuntime() ?: "",
                    routerString = payload.routerString() ?: ""
                )
            }

            ChannelType.APP_TO_APP -> {
                val payload = this.payload() as? SharedDataPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuAppToAppRequestPayload was expected")
                Request.AppToApp(
                    dataflowId = dataflowId,
                    targetAppName = payload.targetAppName() ?: "",
                    sharedData = payload.sharedData() ?: JSONObject()
                )
            }

            ChannelType.SETTINGS -> {
                val payload = this.payload() as? ClientInfoPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuSettingsRequestPayload was expected")
                // The client id is stored as the settingsResponse string value of a JSONObject;
                // for an empty id this gives {"settingsResponse":""}.
                val settingsReq = JSONObject().put("settingsResponse", payload.clientId ?: "")

                Request.Configuration(
                    dataflowId = dataflowId,
                    body = settingsReq
                )
            }

            ChannelType.SDK -> {
                val payload = this.payload() as? SdkCallPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuSDKRequestPayload was expected")
                // Fields are mapped across differently named targets, for example methodName into
                // version, so the arguments are not positional equivalents.
                Request.SDK(
                    dataflowId = dataflowId,
                    sdkDescriptor = payload.sdkDescriptor(),
                    methodName = payload.methodName(),
                    params = payload.params()
                )
            }

            ChannelType.GECKO -> {
                val payload = this.payload() as? ServiceInfoPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuGeckoRequestPayload was expected")
                // The Gecko request takes its url from sdkVersion and its token from appId; keep
                // this mapping when changing either side.
                Request.Gecko(
                    dataflowId = dataflowId,
                    url = payload.sdkVersion,
                    appProductId = payload.serviceName,
                    authToken = payload.appId
                )
            }

            ChannelType.SYSTEM_API -> {
                val payload = this.payload() as? NativeCallPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuSystemAPIRequestPayload was expected")
                Request.SystemAPI(
                    dataflowId = dataflowId,
                    className = payload.className(),
                    methodName = payload.methodName(),
                    params = payload.params()
                )
            }

            ChannelType.LIVE_VIDEO -> {
                val payload = this.payload() as? BitmapPayload
                    ?: throw MessageException("Unexpected payload type, ITTPLiveVideoRequestPayload was expected")
                Request.LiveVideo(
                    dataflowId = dataflowId,
                    quality = payload.quality,
                    videoBytes = payload.bitmap
                )
            }

            ChannelType.LIVE_AUDIO -> {
                val payload = this.payload() as? BufferPayload
                    ?: throw MessageException("Unexpected payload type, ITTPOrbuLiveAudioRequestPayload was expected")
                // The payload length is passed as the frame count.
                Request.LiveAudio(
                    dataflowId = dataflowId,
                    audioBuffer = payload.buffer,
                    flags = payload.flags,
                    offset = payload.offset,
                    channel = payload.channel(),
                    frameCount = payload.length,
                )
            }

            ChannelType.LIVE_SEI -> {
                val payload = this.payload() as? ObjectPayload
                    ?: throw MessageException("Unexpected payload type, ITTPLiveSEIRequestPayload was expected")
                Request.LiveSEI(
                    dataflowId = dataflowId,
                    seiKey = payload.typeName,
                    seiValue = payload.value
                )
            }
        }

        // The original metadata is kept on the context along with the channel name string.
        return RequestContext(
            channelName,
            request,
            startTime = clockTime,
            metadata = this.metadata()
        )
    }
}
