// Stand-in for the privacy SDK's entry categories: the kind of entry a check comes from.
package entry

enum class EntryCategory {
    BPEA_ENTRY,
    DIRECT_AUTH;

    fun code(): Int = ordinal
}
