// Stand-in for the JS engine SDK's bridge callback: the module calls it once with the result map.
package com.bytedance.vmsdk.jsbridge.utils

fun interface Callback {
    fun invoke(vararg args: Any?)
}
