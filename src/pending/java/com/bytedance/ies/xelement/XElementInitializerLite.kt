/*
 * Provides a lazily created single instance that holds the shared XElementConfigLite.
 */
package com.bytedance.ies.xelement

import androidx.annotation.Keep

@Keep
class XElementInitializerLite private constructor() {

    companion object {

        val instance: XElementInitializerLite by lazy {
            XElementInitializerLite()
        }
    }

    /**
     * This field is lateinit, so reading config before it has been set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localConfig: XElementConfigLite

    var config: XElementConfigLite
        get() = localConfig
        set(value) {
            localConfig = value
        }
}
