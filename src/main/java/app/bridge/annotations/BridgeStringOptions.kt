/*
 * A runtime-visible function annotation carrying one string array, named option, that reflection
 * can read.
 */
package app.bridge.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeStringOptions(val option: Array<String>)
