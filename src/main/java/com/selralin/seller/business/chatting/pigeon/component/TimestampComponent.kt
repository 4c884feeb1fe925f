package com.selralin.seller.business.chatting.pigeon.component

import android.os.SystemClock
import auth.AuthInfo
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi

/**
 * Keeps the server clock: the server time that comes with the auth info of each websocket
 * connect, advanced by the time elapsed on this device since then. -1 until a server time is known (its callers fall back to the device clock).
 */
@ComponentApi(TimestampComponentApi::class)
class TimestampComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(),
    TimestampComponentApi {

    @Volatile
    private var serverTimeAtSync = 0L

    @Volatile
    private var elapsedAtSync = 0L

    override fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo) {
        val serverTime = pigeonAuthInfo.serverTime?.toLongOrNull() ?: return
        if (serverTime <= 0L) return
        elapsedAtSync = SystemClock.elapsedRealtime()
        serverTimeAtSync = serverTime
    }

    override fun getCurrentServerTime(): Long {
        val serverTime = serverTimeAtSync
        if (serverTime <= 0L) return -1L
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtSync)
    }
}
