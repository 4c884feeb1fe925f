package config

/** A page context's app-level switches (held among its dependencies); Roma page sessions honour it. */
interface AppConfig {
    /** True when Roma must not normalise this page's schema (no page session is made). */
    fun isRomaDisabled(): Boolean
}
