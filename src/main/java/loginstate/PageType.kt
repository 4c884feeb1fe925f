package loginstate

/** The two pages of the account screen. */
enum class PageType {
    Login,
    Register,
}
