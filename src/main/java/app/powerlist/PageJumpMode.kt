/*
 * Three jump modes as plain constants carrying no data or behavior.
 */
package app.powerlist

enum class PageJumpMode {
    Default,
    PageConfig,
    Direct,
}
