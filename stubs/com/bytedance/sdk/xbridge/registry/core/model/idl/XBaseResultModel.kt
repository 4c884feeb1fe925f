// Stand-in for the xbridge SDK: an IDL method's result, written by key path and sent to the page.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface XBaseResultModel : XBaseModel
