package ui.drawable2

/**
 * Returns the configured scope. Call createDrawable to get the drawable.
 */
fun createShape(func: MuxShapeScope.() -> Unit): MuxShapeScope {
    return MuxShapeScope().apply(func)
}

/** The callers' name for createShape. */
fun muxShape(func: MuxShapeScope.() -> Unit): MuxShapeScope = createShape(func)
