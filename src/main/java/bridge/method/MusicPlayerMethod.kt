/*
 * Declares the x.musicPlayer bridge call, whose parameters are an optional music model and three
 * optional flags for visibility, playback and closing. It has no result model: the result type
 * argument is Any and the annotation lists no results. A model, when present, has all four of its
 * string fields marked required.
 */
package bridge.method

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeField as BridgeParamInfo
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import bridge3.BridgeMethod.BridgeAccess

abstract class MusicPlayerMethod :
    BridgeMethod<MusicPlayerMethod.MusicPlayerParams, Any>() {

    @BridgeFieldInfo(name = "x.musicPlayer", params = ["model", "isVisible", "isPlay", "isClose"])
    override val name = "x.musicPlayer"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "31558"
        )
    }

    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    /**
     * The flag getters start with "is", yet keyPath, not the function name, names each key; all
     * three return Boolean?.
     */
    @BridgeTypeMarker
    interface MusicPlayerParams : XBaseParamModel {

       /**
        * nestedClassType declares the object under the model key as a MusicModel.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "model", nestedClassType = MusicPlayerMethod.MusicModel::class, required = false)
       fun getModel(): MusicModel?

       @BridgeParamInfo(isGetter = true, keyPath = "isClose", required = false)
       fun isClose(): Boolean?

       @BridgeParamInfo(isGetter = true, keyPath = "isPlay", required = false)
       fun isPlay(): Boolean?

       @BridgeParamInfo(isGetter = true, keyPath = "isVisible", required = false)
       fun isVisible(): Boolean?
    }

    interface MusicModel : XBaseModel {

       @BridgeParamInfo(isGetter = true, keyPath = "coverImageURL", required = true)
       fun getCoverImageURL(): String

       @BridgeParamInfo(isGetter = true, keyPath = "musicID", required = true)
       fun getMusicID(): String

       @BridgeParamInfo(isGetter = true, keyPath = "musicTitleText", required = true)
       fun getMusicTitleText(): String

       @BridgeParamInfo(isGetter = true, keyPath = "musicURL", required = true)
       fun getMusicURL(): String
    }
}
