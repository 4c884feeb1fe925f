/*
 * Reads the optional cameraOnly bridge parameter into a CameraOnlyParams; fromParams keeps false
 * when the key is null or absent, returns null when it holds a non-Boolean value, and otherwise
 * copies the Boolean.
 */
package app.bridge.params

import dalnelio.IxdeNex as BridgeParams
import bridgedata.ReadableType2
import dalnelio.optBoolean
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class CameraOnlyParams : XBaseParamModel() {
    var cameraOnly: Boolean = false
    override fun provideParamList(): List<String> {
        return listOf("cameraOnly")
    }

    companion object {
        fun fromParams(params: BridgeParams): CameraOnlyParams? {
            var cameraOnly = false

            if (!params.isNull("cameraOnly")) {
                // The type check runs before optBoolean, so a value of another type is rejected
                // instead of being read.
                if (params.getType("cameraOnly") != ReadableType2.Boolean) {
                    return null
                }

                cameraOnly = params.optBoolean("cameraOnly")
            }

            return CameraOnlyParams()
                .also {
                    it.cameraOnly = cameraOnly
                }
        }
    }
}
