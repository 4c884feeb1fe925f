package codepoint

import java.lang.reflect.Method

/**
 * Tells which reflective calls skip the hook layer: those into the hook layer itself, so that a
 * hook never intercepts its own calls.
 */
object ReflectGuard {
    @JvmStatic
    fun isExempt(method: Method): Boolean = method.declaringClass.name.startsWith("codepoint.")
}
