package bindtips

/**
 * The tip that the account screen's state carries as its error when binding an email or phone to
 * a third-party sign-in did not go through.
 */
class BindTips private constructor() {
    companion object {
        fun create(): BindTips = BindTips()
    }
}
