package app.hybrid.runtime

/** A Lynx page's render options: whether the render option is on, and the id of its thread strategy (all on UI when unknown). */
class CornerShape(var enable: Boolean? = null, var threadStrategy: Int? = null)
