/*
 * Provides one lazily created XElementInitializer whose localConfig can be assigned only inside
 * the class.
 */
package com.bytedance.ies.xelement

class XElementInitializer
    private constructor() {

    lateinit var localConfig: LocalConfig
        private set

    companion object {
        val instance: XElementInitializer by lazy { XElementInitializer() }
    }
}
