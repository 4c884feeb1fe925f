package popup

/** The buttons a page's title bar shows at its start: back, or close-all. */
enum class NavBtnType {
    BACK,
    CLOSE_ALL
}
