/*
 * Names a hybrid container by Class object or by class name, and both fields may be left empty.
 */
package app.page

data class HybridContainerClass(
    val clazz: Class<*>? = null,
    val clazzName: String = ""
)
