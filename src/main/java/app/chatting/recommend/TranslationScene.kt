/*
 * Seven constants, used as NavItem types and as keys of the NavMore map.
 */
package app.chatting.recommend

enum class TranslationScene {

    CLOSE,
    NO_NEED,
    STAR,
    ROBOT,
    REPORT_USER,
    TRANSLATION,
    BLOCK_USER,
}
