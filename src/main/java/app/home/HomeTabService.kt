/*
 * Contract for the home tab service; HomeTabFeature reads serviceKey as its tab tag.
 */
package app.home

interface HomeTabService {
    val isEnabled: Boolean
    val isLoading: Boolean
    val serviceKey: String
    fun refresh()
    fun isNewTabStyle(): Boolean
    fun isOrgSubTabOpen(): Boolean
}
