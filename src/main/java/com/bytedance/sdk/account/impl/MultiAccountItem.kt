/*
 * Describes one logged-in account as a uid, session id and login domain, compared by all three
 * fields. It converts to and from a single comma-joined string: toString writes
 * "uid,sessionId,loginDomain" and instance parses that form back.
 */
package com.bytedance.sdk.account.impl

public class MultiAccountItem(
    public val uid: String,
    public val sessionId: String,
    public val loginDomain: String,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || MultiAccountItem::class.java != other.javaClass) {
            return false
        }
        val that = other as MultiAccountItem
        return uid == that.uid && sessionId == that.sessionId && loginDomain == that.loginDomain
    }

    public override fun hashCode(): Int {
        // Hashing only uid stays consistent with equals, because equal items always share a uid.
        return uid.hashCode()
    }

    public override fun toString(): String {
        return "$uid,$sessionId,$loginDomain"
    }

    public companion object {
        public fun instance(inputString: String): MultiAccountItem? {
            val split = inputString.split(",")
            // Exactly three parts are required, so a field that itself contains a comma cannot
            // round-trip and yields null.
            if (split.size == 3) {
                val mUID = split[0]
                val mSessionId = split[1]
                val mLoginDomain = split[2]
                return MultiAccountItem(mUID, mSessionId, mLoginDomain)
            }
            return null
        }
    }
}
