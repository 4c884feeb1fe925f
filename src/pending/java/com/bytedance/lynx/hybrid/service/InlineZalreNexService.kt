package com.bytedance.lynx.hybrid.service

import baseservice.HybridBaseService

interface InlineZalreNexService : HybridBaseService {
    companion object {
        /**
         * Fixed bid string exposed through the companion for this service interface.
         */
        const val BID = "inline_js_inject"
    }
}
