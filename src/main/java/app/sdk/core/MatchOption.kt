/*
 * Bit flags for matching options, decoded from a UInt mask into an EnumSet.
 */
package app.sdk.core

import java.util.EnumSet

@Suppress("unused")
internal enum class MatchOption(val flag: UInt) {
    CaseInsensitive(0x02u),
    HashConversion(0x04u);

    companion object {
        fun fromFlags(flags: UInt): EnumSet<MatchOption> {
            val optionSet = EnumSet.noneOf(MatchOption::class.java)

            if (flags != 0u) {
                for (option in values()) {
                    // An option is added only when all of its bits are set: flags 0x06 yields both
                    // options, 0x02 yields only CaseInsensitive, and 0 yields an empty set.
                    if ((flags and option.flag) == option.flag) {
                        optionSet.add(option)
                    }
                }
            }
            return optionSet
        }
    }
}
