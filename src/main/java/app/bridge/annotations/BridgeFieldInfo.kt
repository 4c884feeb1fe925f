/*
 * A runtime-visible field annotation holding a name plus parameter and result string arrays, all
 * empty by default.
 */
package app.bridge.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class BridgeFieldInfo(
    val name: String = "",
    val params: Array<String> = [],
    val results: Array<String> = [],
)
