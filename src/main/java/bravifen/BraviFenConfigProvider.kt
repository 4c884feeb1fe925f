/*
 * Supplies a BraviFenConfig built purely from its defaults: disabled, with every table empty.
 */
package bravifen

class BraviFenConfigProvider {

    fun createDefaultConfig(): BraviFenConfig {
        return BraviFenConfig()
    }
}
