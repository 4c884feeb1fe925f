package libraconfig

/**
 * The experiment SDK's start text, registered as
 * "com/bytedance/i18n/magellan/infra/libra/api/LibraConfigProvider".
 */
interface LibraConfigProvider {
    val text: String?
}
