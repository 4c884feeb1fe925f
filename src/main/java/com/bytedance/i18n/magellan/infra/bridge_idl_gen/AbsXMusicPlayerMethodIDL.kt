/*
 * Declares the bridge contract for "x.musicPlayer". It takes a parameter object and uses Any as
 * its result type, so there is no typed result model. The four optional parameters arrive in
 * MusicPlayerParams. The "model" key is decoded into the nested MusicPlayerModel through
 * nestedClassType. isVisible, isPlay and isClose are nullable flags that a caller may leave out.
 * The name and access level follow the same pattern as the other declarations.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import app.bridge.annotations.BridgeFieldInfo as XMethod
import app.bridge.annotations.BridgeTypeMarker as XParams
import app.bridge.annotations.BridgeField as XProperty
import bridgeidl.IdlBridgeMethod as DalneLioMethodIDL
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel

public abstract class AbsXMusicPlayerMethodIDL :
    DalneLioMethodIDL<AbsXMusicPlayerMethodIDL.MusicPlayerParams, Any>() {
  /**
   * The params array names the four keys declared in MusicPlayerParams, in the same order. No
   * results array is given, in line with the Any result type.
   */
  @XMethod(name = "x.musicPlayer",
      params = ["model", "isVisible", "isPlay", "isClose"])
  override val name: String = "x.musicPlayer"

  private val visibility: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE


  override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = visibility

  @XParams
  public interface MusicPlayerParams : XBaseParamModel {
    /**
     * nestedClassType tells the mapping which interface to build for the nested "model" object.
     * required = false and the nullable type mean the whole model may be absent.
     */
    @get:XProperty(keyPath = "model",nestedClassType = MusicPlayerModel::class, isGetter = true, required = false)
    public val model: MusicPlayerModel?

    @get:XProperty(keyPath = "isVisible",isGetter = true, required = false)
    public val isVisible: Boolean?

    @get:XProperty(keyPath = "isPlay",isGetter = true, required = false)
    public val isPlay: Boolean?

    @get:XProperty(keyPath = "isClose",isGetter = true, required = false)
    public val isClose: Boolean?
  }

  /**
   * Unlike the params interface, this one extends XBaseModel and has no marker annotation; here it
   * is reached only through the model property. All four fields are required, non-null strings, so
   * a model that is present is expected to carry each of them.
   */
  public interface MusicPlayerModel : XBaseModel {
    @get:XProperty(keyPath = "coverImageURL", isGetter = true, required = true)
    public val coverImageURL: String

    @get:XProperty(keyPath = "musicID", isGetter = true, required = true)
    public val musicID: String

    @get:XProperty(keyPath = "musicTitleText", isGetter = true, required = true)
    public val musicTitleText: String

    @get:XProperty(keyPath = "musicURL", isGetter = true, required = true)
    public val musicURL: String
  }

  public companion object {
    public val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "31558")
  }
}
