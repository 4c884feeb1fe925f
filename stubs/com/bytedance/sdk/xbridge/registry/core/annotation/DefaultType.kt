// Stand-in for the xbridge SDK's kinds of an IDL parameter's default value.
package com.bytedance.sdk.xbridge.registry.core.annotation

enum class DefaultType { NONE, BOOL }
