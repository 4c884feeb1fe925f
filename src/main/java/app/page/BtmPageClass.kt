/*
 * Holds registration options for a page kind given by Class or class name; automatic reporting is
 * on by default.
 */
package app.page

data class BtmPageClass(
    val clazz: Class<*>?,
    val clazzName: String = "",
    val btm: String = "",
    val auto: Boolean = true,
    val singleton: Boolean = false,
    val reuse: Boolean = false
)
