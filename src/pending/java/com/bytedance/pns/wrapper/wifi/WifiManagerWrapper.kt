/*
 * Extension functions on WifiManager that read the current Wi-Fi connection info through
 * ClipboardInvoker. Each call passes a CallContext built from the same string. Each function
 * returns null when no connection info comes back.
 */
package com.bytedance.pns.wrapper.wifi

import android.net.wifi.WifiManager
import androidx.annotation.RequiresApi
import il.ClipboardInvoker
import codepoint.CodePointInfo as CallContext

class WifiManagerWrapper {
    companion object {
        @RequiresApi(21)
        fun WifiManager.getFrequency(): Int? {
            val frequency: Int?
            val connectionInfo = ClipboardInvoker.getConnectionInfo(
                this,
                CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe3gIsdOVcSzDVFLDDbsyDm0XyAPCDatnQ==", null)
            )
            // The frequency is read through ClipboardInvoker with the same CallContext, and only
            // when connection info exists.
            frequency =
                if (connectionInfo != null) ClipboardInvoker.getFrequency(
                    connectionInfo,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe3gIsdOVcSzDVFLDDbsyDm0XyAPCDatnQ==", null)
                ) else null
            return frequency
        }

        fun WifiManager.getLinkSpeed(): Int? {
            val linkSpeed: Int?
            val connectionInfo = ClipboardInvoker.getConnectionInfo(
                this,
                CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe3gIsdOVcSzDVFLDDbsyDm0XyAPCDatnQ==", null)
            )
            // Unlike frequency and rssi, the link speed is read straight from the connection info
            // and not through ClipboardInvoker.
            linkSpeed = if (connectionInfo != null) connectionInfo.linkSpeed else null
            return linkSpeed
        }

        fun WifiManager.getRssi(): Int? {
            val rssi: Int?
            val connectionInfo = ClipboardInvoker.getConnectionInfo(
                this,
                CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe3gIsdOVcSzDVFLDDbsyDm0XyAPCDatnQ==", null)
            )
            // A null connection info gives null here instead of a reading.
            rssi =
                if (connectionInfo != null) ClipboardInvoker.getRssi(
                    connectionInfo,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe3gIsdOVcSzDVFLDDbsyDm0XyAPCDatnQ==", null)
                ) else null
            return rssi
        }
    }
}
