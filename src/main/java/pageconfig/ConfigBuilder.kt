package pageconfig

/** Collects a page's configuration for the payload type T. */
class ConfigBuilder<T> {
    var options: (() -> ConfigOptions)? = null
}
