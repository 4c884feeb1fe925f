package ui.drawable2

/**
 * Returns the configured scope. Call createDrawable to get the drawable.
 */
fun createShape(func: MuxShapeScope.() -> Unit): MuxShapeScope {
    return MuxShapeScope().apply(func)
}

/** The callers' name for createShape. */
fun muxShape(func: MuxShapeScope.() -> Unit): MuxShapeScope = createShape(func)

/** The shape entry point under the object name that Kotlin callers write (ShapeFactory.createShape). */
object ShapeFactory {
    @JvmStatic
    fun createShape(func: MuxShapeScope.() -> Unit): MuxShapeScope = ui.drawable2.createShape(func)

    @JvmStatic
    fun create(func: MuxShapeScope.() -> Unit): MuxShapeScope = ui.drawable2.createShape(func)
}
