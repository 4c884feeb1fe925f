// Stand-in for the JS engine SDK's module manager: the native modules of one JS worker page by name, each made from its class (with its params) when first asked for.
package com.bytedance.vmsdk.jsbridge

import android.content.Context

class JSModuleManager(val context: Context) {
    /** A registered module: its class and params, and the module once made. */
    class ModuleHolder(private val context: Context, private val clazz: Class<out JSModule>, private val params: Any?) {
        val module: JSModule? by lazy {
            runCatching { clazz.getConstructor(Context::class.java, Any::class.java).newInstance(context, params) }
                .recoverCatching { clazz.getConstructor(Context::class.java).newInstance(context) }
                .getOrNull()
        }
    }

    private val modules = LinkedHashMap<String, ModuleHolder>()

    fun registerModule(name: String, clazz: Class<out JSModule>, params: Any?) {
        modules[name] = ModuleHolder(context, clazz, params)
    }

    /** The module registered as [name] (its obfuscated getter). */
    fun a(name: String): ModuleHolder? = modules[name]
}
