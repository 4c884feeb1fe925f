/*
 * Exposes a fixed, read-only map from one module name to its init-cost key through the companion's
 * getInitCosts.
 */
package app.privacy.cert

class PrivacyConstants {
    companion object {
        private val initCosts = mapOf(
            "DataCollectionModule" to "dataCollectionInitCost"
        )

        fun getInitCosts(): Map<String, String> = initCosts
    }
}
