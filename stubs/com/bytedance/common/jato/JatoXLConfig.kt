// Stand-in for the Jato runtime-tuning SDK's config and its builder (obfuscated member names, as the callers use them).
package com.bytedance.common.jato

import android.content.Context
import java.util.concurrent.Executor

class JatoXLConfig private constructor(builder: Builder) {
    val context: Context? = builder.context
    val executor: Executor? = builder.executor
    val flags: Map<String, Any> = HashMap(builder.flags)
    val logger: b_2? = builder.logger

    class Builder {
        internal var context: Context? = null
        internal var executor: Executor? = null
        internal var logger: b_2? = null
        internal val flags = HashMap<String, Any>()

        fun c(context: Context) = apply { this.context = context }

        fun d(executor: Executor) = apply { this.executor = executor }

        fun e(value: Boolean) = apply { flags["e"] = value }

        fun f(value: Boolean) = apply { flags["f"] = value }

        fun g(value: Int) = apply { flags["g"] = value }

        fun i(value: Boolean) = apply { flags["i"] = value }

        fun h(logger: b_2) = apply { this.logger = logger }

        fun a(): JatoXLConfig = JatoXLConfig(this)
    }

    companion object {
        @JvmStatic
        fun a_2(): Builder = Builder()
    }
}
