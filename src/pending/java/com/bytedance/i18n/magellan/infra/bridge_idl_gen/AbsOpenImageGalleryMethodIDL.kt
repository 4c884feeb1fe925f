/*
 * Declares openImageGallery for browsing images in a gallery, with untyped Any params and result;
 * the annotation lists the seven parameter names and the imageList result.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import bridge3.BridgeMethod as IDLXBridgeMethod
import app.bridge.annotations.BridgeFieldInfo as BridgeMethod
import bridge.BaseIDLMethod

/**
 * 在图库中浏览图片
 */
abstract class AbsOpenImageGalleryMethodIDL : BaseIDLMethod<Any, Any>() {
    @BridgeMethod(name = "openImageGallery", params = ["position", "imageLists", "canDelete", "canEdit", "canDownload", "newEditorConfig", "scene"], results = ["imageList"])
    override lateinit var name: String
    private lateinit var access: IDLXBridgeMethod.BridgeAccess

    /**
     * Throws if read before access is assigned, since access is lateinit.
     */
    override fun a(): IDLXBridgeMethod.BridgeAccess = access

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33851")
    }
}
