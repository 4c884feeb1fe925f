package com.bytedance.hybrid.spark.security.impl.service.FE

/** Told when the page's script injection has run, with what the script gave back. */
open class InjectCallback {
    open fun onInjected(result: Any?) {}
}
