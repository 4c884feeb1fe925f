/*
 * Fixed fetcher name lists; a name's position in cacheOrder sets its digit place in FetchErrorInfo
 * error codes.
 */
package resource.fetch

private val cacheOrder: List<String> = listOf(
    "memory",
    "gecko",
    "builtin",
    "cdn"
)

private val allFetchers: List<String> = listOf(
    "MinisH5ResourceFetcher",
    "MinisVideoResourceFetcher",
    "pia",
    "memory",
    "gecko",
    "builtin",
    "cdn"
)

fun getCacheOrder(): List<String> = cacheOrder

fun getAllFetchers(): List<String> = allFetchers
