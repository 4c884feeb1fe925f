/*
 * Writes a language tag into the shared preferences read by the language setup, then expects an
 * activity created afterwards to list that locale first in its configuration. The key is removed
 * after each test so the choice does not leak into later tests.
 */
package callbacks2

import android.app.Activity
import app.cache4.SharedPreferencesProvider
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The language init's lifecycle callbacks: an activity created after the start takes the chosen language. */
@RunWith(RobolectricTestRunner::class)
class LanguageCallbacksTest {
    private val languages = SharedPreferencesProvider.getPreferences(null, "language_shared_preferences_name", true)

    @After
    fun tearDown() {
        languages.edit().remove("key_current_language").commit()
    }

    @Test
    fun anActivityCreatedAfterALanguageIsChosenShowsThatLanguage() {
        languages.edit().putString("key_current_language", "id-ID").commit()

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        // The tag "id-ID" is expected to become the locale with language id and country ID.
        assertEquals(Locale("id", "ID"), activity.resources.configuration.locales[0])
    }
}
