/*
 * Maps event names to replacement names using rules read from fetched app settings. initialize
 * loads the rules into a map from replacement string to a set of event names, and it turns
 * redaction on only when at least one rule was loaded. Until then, redactEventName returns names
 * unchanged. Once on, redactEventName returns the matching replacement, or the original name when
 * nothing matches. It returns null when BelveRa ignores this class or a call throws. Every method
 * checks BelveRa.isIgnored first and hands any Throwable to BelveRa.guard.
 */
package events2

import app.belvera.BelveRa
import config.AppConfig
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility

object EventRedactor {
    /**
     * Keys are replacement strings and values are the event names they replace, for example "x" to
     * {"a", "b"}.
     */
    private var redactedEvents: MutableMap<String, HashSet<String>> = HashMap()
    /**
     * Only initialize writes this, and only to true.
     */
    private var enabled = false

    @JvmStatic
    fun initialize() {
        if (BelveRa.isIgnored(EventRedactor::class.java)) {
            return
        }
        try {
            loadRedactionRules()
            // An empty map, whether settings were absent or held no usable entries, leaves
            // redaction off.
            if (!redactedEvents.isEmpty()) {
                enabled = true
            }
        } catch (th: Throwable) {
            BelveRa.guard(th, EventRedactor::class.java)
        }
    }

    // Returns the redaction string whose event set contains the given event name.
    private fun findRedactedName(eventName: String): String? {
        return if (BelveRa.isIgnored(this)) {
            null
        } else {
            try {
                var name: String? = null
                // Returns the first key whose set contains the name, or null when none does. For
                // example, with {"x": {"a"}}, "a" gives "x" and "b" gives null. HashMap iteration
                // order is unspecified, so when one name sits under several keys, which
                // replacement wins is not fixed.
                val it = redactedEvents.keys.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    val eventNames = redactedEvents[next]
                    if (eventNames == null || !eventNames.contains(eventName)) {
                        continue
                    } else {
                        name = next
                        break
                    }
                }
                name
            } catch (th: Throwable) {
                BelveRa.guard(th, this)
                null
            }
        }
    }

    private fun loadRedactionRules() {
        if (BelveRa.isIgnored(this)) {
            return
        }
        try {
            // A null result returns early and leaves whatever map is already held untouched.
            val appSettings = FetchedAppSettingsManager.queryAppSettings(AppConfig.getRedactedEventsConfig(), false)
            if (appSettings == null) {
                return
            }
            try {
                // The map is replaced before parsing, so rules from an earlier load are dropped
                // rather than merged.
                redactedEvents = HashMap()
                val redactionArray = appSettings.redactedEvents
                if (redactionArray != null && redactionArray.length() != 0) {
                    val length = redactionArray.length()
                    var i = 0
                    while (i < length) {
                        val entry = redactionArray.getJSONObject(i)
                        // The index advances before any checks, so an entry that fails them is
                        // simply skipped.
                        i++
                        val hasKey = entry.has("key")
                        val hasValue = entry.has("value")
                        // Only entries with both a "key" and a "value" field become rules.
                        if (hasKey && hasValue) {
                            val redactedString = entry.getString("key")
                            val eventNames = entry.getJSONArray("value")
                            if (redactedString != null) {
                                val eventSet = Utility.convertJSONArrayToHashSet(eventNames)
                                if (eventSet != null) {
                                    // A later entry with the same key replaces the earlier entry's
                                    // set.
                                    redactedEvents.put(redactedString, eventSet)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A malformed entry stops loading; rules read so far are kept.
            }
        } catch (th: Throwable) {
            BelveRa.guard(th, this)
        }
    }

    @JvmStatic
    fun redactEventName(eventName: String): String? {
        return if (BelveRa.isIgnored(EventRedactor::class.java)) {
            null
        } else {
            try {
                // While redaction is off, the lookup is skipped and the name falls through
                // unchanged.
                if (enabled) {
                    val findRedactedName = findRedactedName(eventName)
                    if (findRedactedName != null) {
                        return findRedactedName
                    }
                }
                // An unmatched name comes back as given, so null signals only an ignored class or
                // a failure.
                eventName
            } catch (th: Throwable) {
                BelveRa.guard(th, EventRedactor::class.java)
                null
            }
        }
    }
}
