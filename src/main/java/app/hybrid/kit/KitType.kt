/*
 * Enumerates five kit kinds, the values BaseKitLifecycle.onKitTypeSelected receives when one is
 * chosen.
 */
package app.hybrid.kit

public enum class KitType {
    UNKNOWN,
    WEB,
    LYNX,
    SDUI,
    LYNX_JS_RUNTIME
}
