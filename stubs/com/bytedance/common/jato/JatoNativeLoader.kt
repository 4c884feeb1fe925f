// Stand-in for the Jato SDK's native-library loader: loads the SDK's "jato" library once and says whether it is loaded
// (the library is not shipped here, so it stays unloaded and the boost options keep to their no-native paths).
package com.bytedance.common.jato

object JatoNativeLoader {
    @Volatile
    private var loaded: Boolean? = null

    /** Loads the library on the first call; true when it is loaded. */
    @JvmStatic
    @Synchronized
    fun loadLibrary(): Boolean {
        loaded?.let { return it }
        val ok = try {
            System.loadLibrary("jato")
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        } catch (e: SecurityException) {
            false
        }
        loaded = ok
        return ok
    }

    @JvmStatic
    fun isLibraryLoaded(): Boolean = loaded == true
}
