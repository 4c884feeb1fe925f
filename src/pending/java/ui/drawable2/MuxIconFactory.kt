package ui.drawable2

inline fun MuxIconBuilder.hasTint() = tintColor != null || tintAttr != null

/**
 * Creates a new MuxIconBuilder and configures it with the block.
 */
fun muxIcon(func: MuxIconBuilder.() -> Unit): MuxIconBuilder {
    return MuxIconBuilder().apply { func.invoke(this) }
}
