package codepoint

/**
 * What a hooked call site hands the invoker: whether the call is a reflective Method.invoke (then
 * the receiver is the Method and the first argument its target), its JVM descriptor, where it is
 * called from, and extras that handlers attach along the way.
 */
class HookCallback @JvmOverloads constructor(
    val reflectInvoke: Boolean,
    val descriptor: String?,
    val codePoint: CodePointInfo?,
    val extras: MutableMap<String, Any?> = HashMap()
)
