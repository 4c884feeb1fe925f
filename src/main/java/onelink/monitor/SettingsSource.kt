package onelink.monitor

/**
 * A val with a custom getter may compute a fresh value on every access.
 */
interface SettingsSource {
    /**
     * 提供一个字符串值。
     *
     * @return 非空字符串。
     */
    val value: String
}
