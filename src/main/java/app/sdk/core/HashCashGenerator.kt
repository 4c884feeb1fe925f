/*
 * Builds a hashcash-style proof-of-work string for a server challenge. resolveMessage checks the
 * challenge fields and builds a colon-separated prefix from the version, bit count, compact server
 * date, 64-character token, formatted extensions and a random token. solveChallenge then searches
 * for a hex counter whose digest, computed over the prefix plus that counter, begins with the
 * requested number of zero bits. Any failure is logged and surfaces as a
 * ResultResolver.ValidationFailure.
 */
package app.sdk.core

import android.util.Base64
import java.security.SecureRandom
import java.util.Date

class HashCashGenerator(private val secureRandom: SecureRandom) : ResultResolver {

    private val className = HashCashGenerator::class.simpleName

    // Number of leading zero bits of a single byte.
    private fun hashBitsOf(b: Byte): Int {
        // The unsigned byte value is mapped by range: 0x05 falls in 4..7, which means its top five
        // bits are zero, so the result is 5.
        return when (b.toInt() and 0xff) {
            0 -> 8
            in 1..1 -> 7
            in 2..3 -> 6
            in 4..7 -> 5
            in 8..15 -> 4
            in 16..31 -> 3
            in 32..63 -> 2
            in 64..127 -> 1
            else -> 0
        }
    }

    // Number of leading zero bits of the whole array.
    fun computeZeroBits(bs: ByteArray): UInt {
        var sum = 0u
        for (f in bs) {
            val hashBits = hashBitsOf(f)
            sum += hashBits.toUInt()
            // Counting stops at the first byte that is not all zeros; for example, bytes 00 00 1F
            // give 8 + 8 + 3 = 19.
            if (hashBits != 8) break
        }
        return sum
    }

    private fun randomToken(): String {
        val randBytes = ByteArray(4)
        secureRandom.nextBytes(randBytes)
        val randomBase64Token = Base64.encodeToString(randBytes, Base64.NO_WRAP)
        // Four bytes encode to eight Base64 characters ending in padding; the first four
        // characters cover three whole bytes, contain no '=', and contain no ':' that could split
        // the prefix.
        return randomBase64Token.substring(0, 4)
    }

    // Counts up from a random seed until the hash of prefix + seed has at least [bits] leading zero bits.
    private fun solveChallenge(bits: Int, prefix: String): String {
        val seedBytes = ByteArray(4)
        secureRandom.nextBytes(seedBytes)
        // The four bytes form an unsigned big-endian start value in 0..4294967295, held in a Long
        // so it stays non-negative.
        var seed = seedBytes[0].toLong() and 0xFF
        for (i in 1..3) {
            seed = (seed shl 8) + (seedBytes[i].toLong() and 0xFF)
        }
        // There is no iteration limit, and the expected number of attempts roughly doubles with
        // each required bit; resolveMessage allows at most 40 bits.
        while (true) {
            // The counter is incremented before hashing, so the random start value itself is never
            // tried.
            seed++
            val seedHex = seed.toString(16)
            val toBeHashed = (prefix + seedHex).toByteArray()
            val digest = toBeHashed.sha256OfBytes()
            val n = computeZeroBits(digest)
            if (n >= bits.toUInt()) return seedHex
        }
    }

    private fun formatExtensions(extensions: Map<String, List<String>>): String {
        val formattedExtensions = StringBuilder()

        extensions.entries.forEach {
            val k = it.key
            val v = it.value
            // ':' separates prefix fields, ';' separates entries and '=' separates a key from its
            // values, so keys containing any of them are rejected.
            if (k.contains(':') || k.contains(';') || k.contains('=')) {
                throw ResultResolver.ValidationFailure.InvalidRequestFailure(ValidationError2.MalformedExtension)
            }

            formattedExtensions.append(k)
            if (v.isNotEmpty()) {
                formattedExtensions.append('=').append(v.joinToString(","))
            }
            formattedExtensions.append(';')
        }

        // The trailing ';' is dropped; for example, {a=[1,2], b=[]} gives "a=1,2;b", and an empty
        // map gives "".
        return if (formattedExtensions.isNotEmpty()) {
            formattedExtensions.dropLast(1).toString()
        } else {
            formattedExtensions.toString()
        }
    }

    private fun checkServerDate(serverDate: Date) {
        val now = System.currentTimeMillis() / 1000
        val date = serverDate.time / 1000
        val interval = now - date
        // Rejects a server date more than 172800 seconds (two days) in the past; a future date
        // gives a negative interval and passes.
        if (interval > 172800) {
            throw ResultResolver.ValidationFailure.InvalidRequestFailure(
                ValidationError2.InvalidServerDate,
                "Invalid used time interval   $interval > ${172800}",
            )
        }
    }

    override suspend fun resolveMessage(challenge: ChallengeData): String {
        try {
            val startTime = ProfilingPerfUtils.getInstance().startTimer()

            // The fields are checked in this order, and the first null one throws
            // ChallengeDataCannotBeNull with its own message.
            val bits = challenge.requestedLeadingZeros
                ?: throw ResultResolver.ValidationFailure.InvalidRequestFailure(
                    ValidationError2.ChallengeDataCannotBeNull,
                    "Bits cannot be null",
                )
            val subject = challenge.token
                ?: throw ResultResolver.ValidationFailure.InvalidRequestFailure(
                    ValidationError2.ChallengeDataCannotBeNull,
                    "Token cannot be null",
                )
            val extensions = challenge.extension
                ?: throw ResultResolver.ValidationFailure.InvalidRequestFailure(
                    ValidationError2.ChallengeDataCannotBeNull,
                    "Extension can be empty but not null",
                )
            val serverDate = challenge.serverTimestamp
                ?: throw ResultResolver.ValidationFailure.InvalidRequestFailure(
                    ValidationError2.ChallengeDataCannotBeNull,
                    "Server date cannot be null",
                )

            // This runs before the bit and token checks, so a stale date is reported even when
            // those fields are also invalid.
            checkServerDate(serverDate)

            val shortDate = serverDate.formatCompact()

            if (bits !in 0..40) {
                throw ResultResolver.ValidationFailure.InvalidRequestFailure(ValidationError2.UnsupportedHashLength)
            }

            // The token must be exactly 64 characters and contain no ':', because it becomes one
            // colon-delimited field of the prefix.
            if (subject.isEmpty() || subject.contains(':') || (subject.length != 64)) {
                throw ResultResolver.ValidationFailure.InvalidRequestFailure(ValidationError2.MalformedResource)
            }

            val formattedExtensions = formatExtensions(extensions)
            val hashCashVersion = 1
            // The result has the shape "1:bits:date:token:extensions:rand:", and solveChallenge's
            // counter is appended to it as the final field.
            val prefix = "$hashCashVersion:" +
                "$bits:" +
                "$shortDate:" +
                "$subject:" +
                "$formattedExtensions:" +
                "${randomToken()}:"

            val c = solveChallenge(bits, prefix)

            // Timing is recorded only on the success path; failures skip it and go to the catch
            // block.
            ProfilingPerfUtils.getInstance().recordTiming("$className.resolve $prefix", startTime, true, className)

            return prefix + c
        } catch (t: Throwable) {
            Logger2.logError("Generating HashCash headers string failed", className, t)
            // A ValidationFailure is rethrown unchanged to keep its specific error, and anything
            // else is wrapped as UnknownError carrying the original message.
            throw if (t is ResultResolver.ValidationFailure) {
                t
            } else {
                ResultResolver.ValidationFailure.InvalidRequestFailure(ValidationError2.UnknownError, t.message)
            }
        }
    }
}
