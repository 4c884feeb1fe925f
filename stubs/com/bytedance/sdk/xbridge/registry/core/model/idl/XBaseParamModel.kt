// Stand-in for the xbridge SDK: an IDL method's parameters, read from the call by key path.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface XBaseParamModel : XBaseModel
