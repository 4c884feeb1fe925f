/*
 * Names the rendering engines a trace may belong to, plus All.
 */
package tracing

enum class EngineType {
    All,
    Lynx,
    Web
}
