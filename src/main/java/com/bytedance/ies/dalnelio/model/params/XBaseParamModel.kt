package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex
import dalnelio.ReadableType
import dalnelio.optInt

/** The base of a bridge method's parameter model: names the parameters the method reads. */
abstract class XBaseParamModel {
    open fun provideParamList(): List<String> = provideParamNames()

    open fun provideParamNames(): List<String> = emptyList()

    companion object {
        /** The Boolean under [key], or null when the call has none. */
        @JvmStatic
        fun a(params: IxdeNex, key: String): Boolean? =
            if (params.getType(key) == ReadableType.Boolean) params.getBoolean(key) else null

        /** The Int under [key], or [default] when the call has none. */
        @JvmStatic
        fun b(params: IxdeNex, key: String, default: Int): Int = params.optInt(key, default)
    }
}
