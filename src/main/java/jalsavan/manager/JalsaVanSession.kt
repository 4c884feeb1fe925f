package jalsavan.manager

import app.cache4.SharedPreferencesProvider

/**
 * The questionnaire the last survey fetch handed out: its id opens the questionnaire page and
 * authorizes the next fetch. Kept in preferences across starts.
 */
object JalsaVanSession {
    private const val KEY = "questionnaire_id"

    private fun prefs() = SharedPreferencesProvider.getDefaultPreferences("jalsavan_session")

    /** The authorization for the next fetch: the last questionnaire's id, empty before any. */
    fun fetchAuthToken(): String = getQuestionnaireUrl().orEmpty()

    fun storeQuestionnaireId(id: String?) {
        prefs().edit().putString(KEY, id).apply()
    }

    /** The id the questionnaire page is opened with, or null when no fetch handed one out. */
    fun getQuestionnaireUrl(): String? = prefs().getString(KEY, null)
}
