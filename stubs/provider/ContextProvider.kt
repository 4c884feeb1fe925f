// Stand-in for the in-house native-library loader's delegate: loads a library with the system loader.
package provider

import com.facebook.soloader.nativeloader.NativeLoaderDelegate

interface ContextProvider : NativeLoaderDelegate {
    override fun loadLibrary(shortName: String, flags: Int): Boolean {
        System.loadLibrary(shortName)
        return true
    }

    override fun getLibraryPath(libName: String): String? = null

    override fun getSoSourcesVersion(): Int = 0
}
