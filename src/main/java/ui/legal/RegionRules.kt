package ui.legal

import app.login2.AuthScope

/**
 * The account rules that depend on where the app runs: the routes that login rules apply to and the
 * auth scopes asked for. This build carries no region-specific list, so each is empty.
 */
object RegionRules {
    /** Routes kept open across a login change. */
    fun pinnedPaths(): List<String> = emptyList()

    /** Routes that open without login. */
    fun loginExemptPaths(): List<String> = emptyList()

    /** Further routes that the login rules cover. */
    fun extraPaths(): List<String> = emptyList()

    /** Scopes asked for on every authorization. */
    fun authScopes(): Set<AuthScope> = emptySet()

    /** Scopes each route needs, by route. */
    fun permissionMap(): Map<String, Set<AuthScope>> = emptyMap()
}
