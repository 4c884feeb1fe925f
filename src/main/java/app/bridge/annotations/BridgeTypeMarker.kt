/*
 * A runtime-visible class marker with no members, so its presence is the only thing it records.
 */
package app.bridge.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BridgeTypeMarker
