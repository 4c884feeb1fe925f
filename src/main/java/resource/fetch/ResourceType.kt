/*
 * Kinds of resource a request can name; adding or reordering constants changes their ordinals and
 * the order values() returns.
 */
package resource.fetch

enum class ResourceType {
    LYNX_TEMPLATE,
    LYNX_EXTERNAL_JS,
    LYNX_COMPONENT,
    LYNX_FONT,
    LYNX_I18N,
    LYNX_IMAGE,
    LYNX_LOTTIE,
    LYNX_VIDEO,
    LYNX_SVG,
    LYNX_CHILD_RESOURCE,
    WEB_MAIN_DOCUMENT,
    WEB_CHILD_RESOURCE,
    PRELOAD_CONFIG,
    LYNX_SSR_TEMPLATE,
    OTHER
}
