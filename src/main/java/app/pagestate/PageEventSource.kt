/*
 * Lists the sources from which a page event can be triggered.
 */
package app.pagestate

enum class PageEventSource {
    System,
    ManualForward,
    ManualBack,
    ManualNotSure,
    PausePre,
    EnterBackground,
    HybridJump,
}
