/*
 * Turns a byte array into a UTF-8 string by XORing each byte with the byte at the same index of a
 * java.util.Random stream seeded with key, so a given seed always yields the same result.
 */
package com.ixrerex.commons.obfuscate

import java.util.Random

object StringDeobfuscator {

    @JvmStatic
    fun deobfuscate(input: ByteArray, key: Long) = run {
        val random = ByteArray(input.size)
        Random(key).nextBytes(random)
        for (i in input.indices) {
            random[i] = (input[i].toInt() xor random[i].toInt()).toByte()
        }
        String(random, Charsets.UTF_8)
    }
}
