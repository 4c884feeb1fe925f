// Stand-in for the xbridge SDK: the base of the IDL models, interfaces that the bridge backs with a map.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface XBaseModel
