// Stand-in for the Lynx engine's text typeface cache (obfuscated e_2): the host's typeface provider, and typefaces loaded from the app's assets, kept by font family.
package com.zenlafen.tasm.behavior.shadow.text

import android.content.res.AssetManager
import android.graphics.Typeface

object e_2 {
    /** Answers the typeface for a font family and style, or null to leave it to the engine. */
    fun interface TypefaceProvider {
        fun get(name: String?, style: Int): Typeface?
    }

    @Volatile
    private var provider: TypefaceProvider? = null

    /** Sets the host's typeface provider. */
    @JvmStatic
    fun a(provider: TypefaceProvider) {
        this.provider = provider
    }

    private val families = java.util.concurrent.ConcurrentHashMap<String, Typeface>()

    /** Whether the font family [name] was loaded. */
    @JvmStatic
    fun e(name: String): Boolean = families.containsKey(name)

    /** Loads the asset font [dir][name] as the font family [name]; a missing asset loads nothing. */
    @JvmStatic
    fun b(assets: AssetManager, name: String, dir: String) {
        h(assets, name, Typeface.NORMAL, dir)?.let { families[name] = it }
    }

    /** The asset font [dir][name] (".ttf" added when absent) in [style]; null when the asset is missing. */
    @JvmStatic
    fun h(assets: AssetManager, name: String, style: Int, dir: String): Typeface? = runCatching {
        val file = if (name.contains('.')) name else "$name.ttf"
        Typeface.create(Typeface.createFromAsset(assets, dir + file), style)
    }.getOrNull()
}
