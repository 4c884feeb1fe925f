/*
 * Holds the image URL lists for three official banners and the about-dialog icon, each filled with
 * two default URLs. The field names are bound to snake_case JSON keys for Gson. Because every
 * parameter has a default, Kotlin also emits a no-argument constructor, so a parse that lacks a
 * key keeps that key's default list.
 */
package app.drasario

import com.google.gson.annotations.SerializedName

data class DrasaRioSettingsData(
    @field:SerializedName("official_banner1")
    val officialBanner1: List<String> = listOf(
        "https://img-a.example/assets/official_banner1.png",
        "https://img-b.example/assets/official_banner1.png"
    ),
    @field:SerializedName("official_banner2")
    val officialBanner2: List<String> = listOf(
        "https://img-a.example/assets/official_banner2.png",
        "https://img-b.example/assets/official_banner2.png"
    ),
    @field:SerializedName("official_banner3")
    val officialBanner3: List<String> = listOf(
        "https://img-a.example/assets/official_banner3.png",
        "https://img-b.example/assets/official_banner3.png"
    ),
    @field:SerializedName("official_about_dialog_icon")
    val officialAboutDialogIcon: List<String> = listOf(
        "https://img-a.example/assets/official_about_dialog.png",
        "https://img-b.example/assets/official_about_dialog.png"
    )
)
