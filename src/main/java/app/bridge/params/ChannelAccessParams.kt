/*
 * Parses the channel and accessKey bridge parameters into a ChannelAccessParams; fromParams
 * returns null unless both are non-empty, so a returned object always has both lateinit fields
 * set.
 */
package app.bridge.params

import dalnelio.IxdeNex as BridgeParams
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class ChannelAccessParams : XBaseParamModel() {
    lateinit var channel: String
    lateinit var accessKey: String

    override fun provideParamList(): List<String> {
        return listOf("accessKey", "channel")
    }

    companion object {
        fun fromParams(params: BridgeParams): ChannelAccessParams? {
            val channel = params.optString("channel")
            // An absent or empty channel rejects the whole object, and accessKey is then never
            // read.
            if (channel.isEmpty()) {
                return null
            }

            val accessKey = params.optString("accessKey")
            if (accessKey.isEmpty()) {
                return null
            }

            return ChannelAccessParams()
                .also {
                    it.channel = channel
                    it.accessKey = accessKey
                }
        }
    }
}
