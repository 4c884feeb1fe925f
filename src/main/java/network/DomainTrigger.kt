package network

import android.content.Context

/**
 * The network stack's domain (TNC) refresh, looked up as "com/bytedance/cronet_service/ITNCTrigger":
 * asks the server for the hosts to use now.
 */
interface DomainTrigger {
    fun trigger(context: Context, useLastParams: Boolean)
}
