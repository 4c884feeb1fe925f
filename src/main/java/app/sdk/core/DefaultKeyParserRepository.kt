package app.sdk.core

import java.util.regex.Pattern

/**
 * Resolves a search-list path against a nested data map.
 */
internal open class DefaultKeyParserRepository : RequestHandler {
    /**
     * Class name of the runtime instance, so subclasses log under their own name.
     */
    private val logTag = this::class.simpleName
    /**
     * When null, found and missing keys are not recorded and the returned data carries no flag
     * map.
     */
    open var keyFlags: MutableMap<String, Boolean>? = null

    override fun handle(
        searchList: List<String>,
        dataMap: Map<String, Any?>,
    ): InstructionParserData = trace("DefaultKeyParserRepository.find") {
        // Any failure is logged, then rethrown wrapped in HandlerException.WrappedException.
        try {
            findKey(searchList, dataMap)
        } catch (t: Throwable) {
            Logger2.logError(t.message, logTag, t)
            throw RequestHandler.HandlerException.WrappedException(t)
        }
    }

    /**
     * Find a key in a nested map structure based on a search-list path.
     *
     * The search-list must:
     * - Start with "$" (marking it as a valid mapping search key)
     * - Contain at least 2 elements
     *
     * The search navigates through the nested structure level by level, following
     * the path defined by the search-list elements.
     *
     * @param searchList The path to search for in the nested map (must start with "$")
     * @param dataMap The map to search in
     * @return the resolved data, or data without a value if the path cannot be resolved
     */
    private fun findKey(
        searchList: List<String>,
        dataMap: Map<String, Any?>,
    ): InstructionParserData {

        // The split keeps the list size. Only a trailing index on the last element is removed and
        // kept in arrayAccess.
        val split = splitArrayKey(searchList)
        val (paths, arrayAccess) = split

        // Lazy, so no builder is allocated when the path is rejected or no key matches.
        val lazyLogBuilder by lazy { StringBuilder() }

        // Guard clause: Check if search-list starts with "$" and has at least 2 elements
        if (paths.size < 2 || paths[0] != "$") {
            // Invalid paths yield empty data with no flags touched.
            return InstructionParserData()
        }
        var currentMap: Map<String, Any?> = dataMap

        // Navigate through the dataMap using the search keys
        for (index in 1 until paths.size) {
            val key = paths[index]

            // Check if the current key exists in the current map
            if (currentMap.containsKey(key)) {
                // Marks the key found. Returns data only when this is the last path element,
                // otherwise null so navigation continues.
                val parserData = checkResultsIfEndOfKey(
                    keyFlags,
                    lazyLogBuilder,
                    index,
                    key,
                    currentMap[key],
                    split,
                )
                if (parserData != null) {
                    return parserData
                }

                // Prepare for the next iteration
                val nextValue = currentMap[key] ?: return InstructionParserData(
                    keyFlags?.let { markMissingKeys(index, paths, it, arrayAccess) },
                    null,
                )

                // Move to the next level of the map for the next key
                currentMap = nextValue as? Map<String, Any?> ?: return InstructionParserData(
                    keyFlags?.let { markMissingKeys(index, paths, it, arrayAccess) },
                    null,
                )
            } else {
                // An optimistic positive case is that the last element ends with the array pattern.
                // Otherwise we know we cannot resolve it.
                if (arrayAccess.isArrayAccess.not() && paths.last().endsWith(']')) {
                    // Only reached when the last element ends with ']' but no index was split off.
                    // The key is then read as a map key plus an index that is looked up as a
                    // string key in the nested map.
                    val matcher = objectKeyPattern.matcher(key)
                    if (matcher.find()) {
                        // The part of the key before the match is the key in the current map.
                        val intLessKey = key.substring(0, matcher.start())

                        val indexString = matcher.group(1).orEmpty()
                        // Check if the current key exists in the current map
                        val currentValue = currentMap[intLessKey]
                        if (currentValue != null) {
                            val nestedMap = currentValue as? Map<String, Any?>
                            if (nestedMap != null) {
                                // Look up the index within the nested map
                                val targetValue = nestedMap[indexString]
                                if (targetValue != null) {
                                    // Try and resolve the value.

                                    val parserData = checkResultsIfEndOfKey(
                                        keyFlags,
                                        lazyLogBuilder,
                                        index,
                                        key,
                                        targetValue,
                                        split,
                                    )
                                    if (parserData != null) {
                                        return parserData
                                    }
                                }
                            }
                        }
                    }
                    // Nothing resolved here, so the key is recorded as missing along with the keys
                    // after it.
                    keyFlags?.put(key, false)
                    return InstructionParserData(
                        keyFlags?.let { markMissingKeys(index, paths, it, arrayAccess) },
                        null,
                    )
                } else {
                    // The key is recorded as missing, and markMissingKeys covers the keys after it
                    // so callers can tell which were never reached.
                    keyFlags?.put(key, false)
                    // Mark all keys after our current missing key
                    return InstructionParserData(
                        keyFlags?.let { markMissingKeys(index, paths, it, arrayAccess) },
                        null,
                    )
                }
            }
        }
        // Reached when the loop ends without a result, for example when the index fallback finds
        // nothing.
        return InstructionParserData()
    }

    /**
     * Records the key as found and resolves the value when the key is the last path element.
     */
    private fun checkResultsIfEndOfKey(
        flags: MutableMap<String, Boolean>?,
        logBuilder: StringBuilder,
        currentIndex: Int?,
        key: String,
        resolvedData: Any?,
        split: Pair<List<String>, ArrayAccessResult>,
    ): InstructionParserData? {
        // Every key passed through is flagged true, not only the final one.
        flags?.put(key, true)
        // Builds a dotted path, e.g. keys "a" then "b" give ".a.b". The leading dot is stripped to
        // "a.b" before resolving.
        logBuilder.append(".$key")
        // Compares against the split list, so a trailing index does not change which element
        // counts as last.
        val isEnd = currentIndex == split.first.size - 1
        if (isEnd) {
            return resolveValue<Any>(
                flags,
                split.second,
                key,
                logBuilder.removePrefix(".").toString(),
                resolvedData,
            )
        } else {
            return null
        }
    }

    /**
     * Splits an array index off the last element of the search list, e.g. `key[1]`.
     *
     * Returns the list unchanged when the last element carries no array index.
     */
    private fun splitArrayKey(
        list: List<String>,
    ): Pair<List<String>, ArrayAccessResult> {
        val pattern = arrayPattern
        // A single element or a last element without ']' is passed through untouched with no array
        // access.
        val isNotArrayKey = list.size <= 1 || list.last().endsWith(']').not()
        if (isNotArrayKey) {
            return list to ArrayAccessResult(false, null)
        }
        val lastElement = list.last()

        val matcher = pattern.matcher(lastElement)

        if (matcher.find()) {
            val index = matcher.group(1)?.toInt() // The captured number
            val intLessKey = lastElement.substring(0, matcher.start())

            // Replaces the last element with its index-free key, e.g. ["$", "a", "b[2]"] becomes
            // ["$", "a", "b"] with index 2.
            val allButLastIndex = list.take(list.size - 1).toMutableList()
            allButLastIndex.add(intLessKey)
            return allButLastIndex to ArrayAccessResult(true, index)
        } else {
            return list to ArrayAccessResult(false, null)
        }
    }

    /**
     * Flags each path element after [index] as missing, as none of them was reached.
     */
    private fun markMissingKeys(
        index: Int,
        paths: List<String>,
        flags: MutableMap<String, Boolean>,
        arrayAccess: ArrayAccessResult,
    ): Map<String, Boolean> {
        for (missing in index + 1 until paths.size) {
            flags[paths[missing]] = false
        }
        return flags
    }

    /**
     * The value found at the end of the path, or the element at the path's array index; the data
     * carries it under the dotted path only when there is one.
     */
    private fun <T> resolveValue(
        flags: Map<String, Boolean>?,
        arrayAccess: ArrayAccessResult,
        key: String,
        path: String,
        resolvedData: Any?,
    ): InstructionParserData {
        val value = if (arrayAccess.isArrayAccess) {
            (resolvedData as? List<*>)?.getOrNull(arrayAccess.index ?: -1)
        } else {
            resolvedData
        }
        return InstructionParserData(flags, value?.let { path to it })
    }

    private companion object {
        /** A numeric index closing a path element, as in `items[2]`. */
        val arrayPattern: Pattern = Pattern.compile("\\[(\\d+)]$")

        /** Any other index closing a path element, read as a key of the nested map. */
        val objectKeyPattern: Pattern = Pattern.compile("\\[([^\\[\\]]+)]$")
    }
}
