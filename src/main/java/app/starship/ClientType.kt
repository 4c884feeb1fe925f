/*
 * Three client kinds, each paired with a private string value.
 */
package app.starship

enum class ClientType(private val value: String) {
    STARSHIP_CLIENT("starship_client"),
    MULTI_MEDIA("multi_media"),
    TTLH_CLIENT("ttlh_client");

    companion object {
        /**
         * Lookup table from string value to constant.
         */
        private val valueMap = ClientType.values().associateBy(ClientType::value)
    }
}
