/*
 * Checks HashCashGenerator.resolveMessage, which turns a HashCash ChallengeData into a
 * colon-separated header whose SHA-256 digest has at least the requested number of leading zero
 * bits. Challenges outside its limits are refused with a ValidationFailure carrying a
 * ValidationError2.
 */
package app.sdk.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HashCashGeneratorTest {

    /**
     * A 64-character subject, the length these tests treat as valid.
     */
    private val token = "a".repeat(64)
    /**
     * The defaults give a valid challenge asking for 8 zero bits, dated now; each failing case
     * overrides one field.
     */
    private fun challenge(bits: Int? = 8, subject: String? = token, date: Date? = Date()) =
        ChallengeData(ChallengeType.HashCash, 1, subject, date, bits, mapOf("a" to listOf("1", "2"), "b" to emptyList()))

    private fun failure(data: ChallengeData): ValidationError2? = runBlocking {
        (runCatching { HashCashGenerator(SecureRandom()).resolveMessage(data) }.exceptionOrNull()
            as? ResultResolver.ValidationFailure)?.error
    }

    @Test
    fun theChallengeIsSolvedWithAHashOfTheAskedLeadingZeroBits() = runBlocking {
        val generator = HashCashGenerator(SecureRandom())
        val header = generator.resolveMessage(challenge())
        val fields = header.split(":")
        // The first two fields are 1 and the requested bit count, 8.
        assertEquals(listOf("1", "8"), fields.take(2))
        assertEquals(token, fields[3])
        // The map's entries become a=1,2;b: values are joined by commas and entries by semicolons,
        // and an empty list leaves only the key.
        assertEquals("a=1,2;b", fields[4])
        val digest = MessageDigest.getInstance("SHA-256").digest(header.toByteArray())
        // The test rehashes the whole header itself and counts its zero bits with the generator's
        // own computeZeroBits.
        assertTrue(generator.computeZeroBits(digest) >= 8u)
    }

    @Test
    fun aChallengeOutsideTheRulesIsRefusedWithItsReason() {
        // A request for 41 bits is refused as UnsupportedHashLength.
        assertEquals(ValidationError2.UnsupportedHashLength, failure(challenge(bits = 41)))
        // A colon in the subject is refused even though the subject is still 64 characters long.
        assertEquals(ValidationError2.MalformedResource, failure(challenge(subject = "a:" + "b".repeat(62))))
        // A server date three days in the past is refused as InvalidServerDate.
        assertEquals(ValidationError2.InvalidServerDate, failure(challenge(date = Date(System.currentTimeMillis() - 3 * 86_400_000L))))
        assertEquals(ValidationError2.ChallengeDataCannotBeNull, failure(challenge(subject = null)))
    }
}
