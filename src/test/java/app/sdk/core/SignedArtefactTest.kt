package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignedArtefactTest {

    @Test
    fun aStoredArtefactReadsBackAsTheSameArtefact() {
        val artefact = SignedArtefact("eyJydWxlcyI6W119", "MEUCIQ", ModeType.GECKO, 7)
        assertEquals(artefact, SignedArtefact.parse(artefact.getKey()))

        // An artefact kind the SDK does not know is refused rather than read as another kind.
        val unknownKind = artefact.getKey().replace("\"GECKO\"", "\"gecko\"")
        assertTrue(runCatching { SignedArtefact.parse(unknownKind) }.exceptionOrNull() is IllegalArgumentException)
    }
}
