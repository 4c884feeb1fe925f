package pageconfig

/** What a page's title bar shows: the back and close buttons and its colours (colour resources). */
open class ConfigOptions {
    var showBack: Boolean = false
    var showClose: Boolean = false
    var titleColor: Int = 0
    var backgroundColor: Int = 0
}
