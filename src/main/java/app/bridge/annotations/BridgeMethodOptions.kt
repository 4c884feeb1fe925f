/*
 * A runtime-visible function annotation carrying one integer array, named option, that reflection
 * can read.
 */
package app.bridge.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethodOptions(val option: IntArray)
