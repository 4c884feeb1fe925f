/*
 * Lists the strategies applied when CEP is disabled, each with an integer code used for lookup.
 */
package com.bytedance.pitaya.api

/**
 * CEP 停用时的策略
 */
enum class CepDisableStrategy(val code: Int) {
    PREVENT_INPUT(0), STOP(1), CLEAN(2);

    companion object {
        /**
         * Scans values() in order and returns null for a code with no match, such as 3.
         */
        fun fromInt(code: Int): CepDisableStrategy? {
            for (value in values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }
    }
}
