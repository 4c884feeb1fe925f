/*
 * Checks SharedPrefsArtefactStore against a real Robolectric SharedPreferences file. An artefact
 * saved for one ConfigType is valid and loads back equal, while other types stay invalid and a
 * cleared type no longer loads.
 */
package app.sdk.core

import android.content.Context
import config3.ConfigType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsArtefactStoreTest {

    @Test
    fun aSavedArtefactIsLoadedBackUntilItIsCleared() = runBlocking {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("orbu_config", Context.MODE_PRIVATE)
        val store = SharedPrefsArtefactStore(prefs)
        val artefact = SignedArtefact("eyJydWxlcyI6W119", "MEUCIQ", ModeType.CONFIG, 2)

        // Before any save nothing is stored for the general type, so it reads as not valid.
        assertFalse(store.isValid(ConfigType.GeneralType))
        store.saveValidation(artefact, ConfigType.GeneralType)
        assertTrue(store.isValid(ConfigType.GeneralType))
        assertEquals(artefact, store.loadValidation(ConfigType.GeneralType))
        assertFalse(store.isValid(ConfigType.OrbuCodeType))

        store.clearValidation(ConfigType.GeneralType)
        // After clearing, loading is expected to throw ParseFailure rather than return a value;
        // runCatching captures the exception.
        val cleared = runCatching { store.loadValidation(ConfigType.GeneralType) }.exceptionOrNull()
        assertTrue(cleared is ValidationRepository.ValidationFailure.ParseFailure)
    }
}
