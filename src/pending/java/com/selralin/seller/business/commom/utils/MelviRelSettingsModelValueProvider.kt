/*
 * Holds one fixed MelviRelSettingsModel built from two maps keyed by two-letter region codes,
 * whose values are webview deep-link strings with a percent-encoded url parameter and display
 * flags. The model is built once in the companion and handed out through create(), so no settings
 * source is read here and every caller gets the same data.
 */
package com.selralin.seller.business.commom.utils

import settings.MelviRelSettingsModel

/**
 * Supplies the built-in MelviRelSettingsModel to use when no other settings value is
 * available.
 */
class MelviRelSettingsModelValueProvider {

    /**
     * Returns the companion's single shared instance rather than building a new one, so every call
     * yields the same object; if the model allows changes, a change made by one caller is seen by
     * all others.
     */
    fun create(): MelviRelSettingsModel = defaultValue

    /**
     * The companion is initialised on first access, so defaultValue is built the first time
     * create() or defaultValue is touched and is then kept.
     */
    companion object {
        /**
         * The first map has nine region entries and the second has only a US entry, so a lookup
         * for any other code finds nothing in the second map. In the first map the PH and SG
         * entries use a different host and path, set hide_nav_bar and trans_status_bar to 0 and
         * carry no track_params, while the other entries set both flags to 1.
         */
        val defaultValue: MelviRelSettingsModel = MelviRelSettingsModel(
            mapOf(
                "GB" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012220%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "ID" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012266%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "MY" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10009096%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "VN" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012269%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "TH" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012270%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "PH" to "ttseller://webview?url=https%3A%2F%2Fseller-ph.shop-portal.example%2Funiversity%2Farticle%3Fknowledge_id%3D10012267&disableBounces=1&hide_source=1&hide_nav_bar=0&trans_status_bar=0&container_bgcolor=F5F6F7&show_loading=1",
                "SG" to "ttseller://webview?url=https%3A%2F%2Fseller-sg.shop-portal.example%2Funiversity%2Farticle%3Fknowledge_id%3D10012271&disableBounces=1&hide_source=1&hide_nav_bar=0&trans_status_bar=0&container_bgcolor=F5F6F7&show_loading=1",
                "US" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D10012684%26role=1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20",
                "ES" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Fessay%2Findex.html%3Fknowledge_id%3D8962346937190145%26role=1%26identity%3D1&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20"
            ),
            mapOf("US" to "ttseller://webview?url=https%3A%2F%2Fapi.shop-portal.example%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10016155&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1&track_params=%7B%22prev_page_name%22%3A%22growth_center%22%7D%20")
        )
    }
}
