/*
 * Declares the bridge contract for "x.getDeviceVideoRecordLevel", a call with no parameters whose
 * result carries one numeric level. It has the same shape as the score-detail declaration. The
 * annotated name and the name property must match, and the access level is pinned to private. An
 * empty params interface pairs with a result interface whose single property maps to the key
 * "level".
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import app.bridge.annotations.BridgeModelMarker as ResourceTask
import app.bridge.annotations.BridgeFieldInfo as XMethod
import app.bridge.annotations.BridgeTypeMarker as XParams
import app.bridge.annotations.BridgeField as XProperty
import bridgeidl.IdlBridgeMethod as DalneLioMethodIDL
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

public abstract class AbsXGetDeviceVideoRecordLevelMethodIDL :
    DalneLioMethodIDL<AbsXGetDeviceVideoRecordLevelMethodIDL.VideoRecordLevelParams, AbsXGetDeviceVideoRecordLevelMethodIDL.VideoRecordLevelResult>
    () {
  @XMethod(name = "x.getDeviceVideoRecordLevel", params = [""], results = ["level"])
  override val name: String = "x.getDeviceVideoRecordLevel"

  private val visibility: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE


  override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = visibility

  @ResourceTask
  public interface VideoRecordLevelResult : XBaseResultModel {
    /**
     * Typed Number? even though required = true, so a reader must still be ready for a null level.
     */
    @get:XProperty(keyPath = "level",isGetter = true, required = true)
    @set:XProperty(keyPath = "level",isGetter = false, required = true)
    public var level: Number?
  }

  @XParams
  public interface VideoRecordLevelParams : XBaseParamModel

  public companion object {
    public val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33525")
  }
}
