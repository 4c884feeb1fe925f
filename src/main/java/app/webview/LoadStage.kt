package app.webview

/** When, in a page's load, a script is injected. */
enum class LoadStage {
    VERY_BEGINNING
}
