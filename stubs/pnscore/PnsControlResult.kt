// Stand-in for the PNS decision engine's control result: the changes to make to a request (scheme replacements, queries and headers to remove or add).
package pnscore

class PnsControlResult(
    val schemeReplacements: Map<String, String> = emptyMap(),
    val removeQueries: List<String> = emptyList(),
    val queries: Map<String, String> = emptyMap(),
    val removeHeaders: List<String> = emptyList(),
    val headers: Map<String, String> = emptyMap(),
) : PnsResult()
