// Stand-in for the JS engine SDK's native module base: a module that a JS worker page registers by name, made for the page's context.
package com.bytedance.vmsdk.jsbridge

import android.content.Context

open class JSModule(val context: Context)
