/*
 * Supplies a fixed settings model that is built in code rather than read from any source. It holds
 * a guide map from nine two-letter country codes to deep-link strings and a reward agreement map
 * with a single US entry. The companion builds the model once, when it is first used, and
 * getSettings hands that one instance to every caller. Callers look a link up by country code: a
 * code missing from a map gives null from get, and only US has a reward link.
 */
package melvirel

/**
 * Has no instance fields, so an instance only serves as a handle for reaching getSettings.
 */
class MelviRelConfig {
    /**
     * The single settings instance lives in the companion, so every MelviRelConfig returns the
     * same object.
     */
    companion object {
         // 学习指南链接
        private val settings = MelviRelSettingsModel(
            melviRelGuide = mapOf(
                "GB" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012220%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "ID" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012266%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "MY" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10009096%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "VN" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012269%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "TH" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012270%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "PH" to "ttseller://webview?url=https%3A%2F%2Fph.merchant-portal.example%2Funiversity%2Farticle%3Fknowledge_id%3D10012267&disableBounces=1&hide_source=1&hide_nav_bar=0&trans_status_bar=0&container_bgcolor=F5F6F7&show_loading=1",
                "SG" to "ttseller://webview?url=https%3A%2F%2Fsg.merchant-portal.example%2Funiversity%2Farticle%3Fknowledge_id%3D10012271&disableBounces=1&hide_source=1&hide_nav_bar=0&trans_status_bar=0&container_bgcolor=F5F6F7&show_loading=1",
                "US" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012684%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "ES" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D8962346937190145%26role=1%26identity%3D1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
            ),
            // 奖励协议链接
            rewardAgreementMap = mapOf(
                "US" to "ttseller://webview?url=https%3A%2F%2Fapi.merchant-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10016155&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20"
            )
        )
    }

    /**
     * Returns the shared model without copying. Its maps come from mapOf and are typed as
     * read-only Map, so callers cannot change them through this type. Both nullable fields are
     * non-null here because both maps are supplied. The link strings are stored percent-encoded
     * and are returned exactly as written. Keys are matched exactly, so a lowercase code such as
     * "us" finds nothing in either map.
     */
    fun getSettings(): MelviRelSettingsModel {
        return settings
    }
}
