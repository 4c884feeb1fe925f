/*
 * Numeric ids that match the one-byte section tag in binary bundles.
 */
package lynx.ssr

enum class SectionId(val id: Int) {
    SSR_META(0),
    SSR_RESULT(1),
    INIT_DATA(2),
    GLOBAL_PROPS(3),
    DEBUG_CONTEXT(4)
}
