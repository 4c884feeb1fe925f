/*
 * Declares a marker service interface that carries the bid constant "inline_js_inject".
 */
package com.bytedance.lynx.hybrid.service

import callbacks.RegistrationListener as HybridBaseService

interface InlineZalreNexService : HybridBaseService {
    companion object {
        const val BID = "inline_js_inject"
    }
}
