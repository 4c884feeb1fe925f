/*
 * Entry points that create an icon builder and run a configuration block on it, plus a check for
 * whether any tint is set. The object's methods are static-callable aliases that all lead to the
 * top-level muxIcon.
 */
package ui.drawable2

/**
 * True if either a direct colour or a theme attribute is set, even when the attribute later
 * resolves to no colour.
 */
inline fun MuxIconBuilder.hasTint() = tintColor != null || tintAttr != null

fun muxIcon(func: MuxIconBuilder.() -> Unit): MuxIconBuilder {
    return MuxIconBuilder().apply { func.invoke(this) }
}

/** The icon builder's entry points under the name that Java and object-style callers use. */
object MuxIconFactory {
    @JvmStatic
    fun createIconBuilder(func: MuxIconBuilder.() -> Unit): MuxIconBuilder = muxIcon(func)

    @JvmStatic
    fun muxIcon(func: MuxIconBuilder.() -> Unit): MuxIconBuilder = ui.drawable2.muxIcon(func)

    @JvmStatic
    fun create(func: MuxIconBuilder.() -> Unit): MuxIconBuilder = muxIcon(func)

    @JvmStatic
    fun build(func: MuxIconBuilder.() -> Unit): MuxIconBuilder = muxIcon(func)

    @JvmStatic
    fun hasTint(builder: MuxIconBuilder): Boolean = builder.hasTint()
}
