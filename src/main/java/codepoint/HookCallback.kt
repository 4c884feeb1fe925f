package codepoint

/**
 * What a hooked call site hands the invoker: whether the hooked method is static, its JVM
 * descriptor, where it is called from, and extras that handlers attach along the way.
 */
class HookCallback @JvmOverloads constructor(
    val isStatic: Boolean,
    val descriptor: String?,
    val codePoint: CodePointInfo?,
    val extras: MutableMap<String, Any?> = HashMap()
)
