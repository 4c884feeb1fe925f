/*
 * Defines Provider, whose companion getProvider always returns null.
 */
package app.provider5

interface Provider {

    companion object {
        fun getProvider(): Provider? {
            return null
        }
    }
}
