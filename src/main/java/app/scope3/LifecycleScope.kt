/*
 * Enumerates the two lifecycle scopes a ScopeConfig may select; the first is its default.
 */
package app.scope3

enum class LifecycleScope {

    Navi,

    ViewInst

}
