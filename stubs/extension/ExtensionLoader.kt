// Stand-in for the hybrid kit's extension loader: makes the extension of the given type for the name asked (no plug-ins are installed here).
package extension

object ExtensionLoader {
    @JvmStatic
    fun <T : Any> load(name: String, type: Class<T>): T = type.getDeclaredConstructor().newInstance()
}
