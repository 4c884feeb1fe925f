/*
 * Enumerates the two transferring scopes a ScopeConfig may select; the first is its default.
 */
package app.scope3

enum class TransferringScope {

    Slardar,

    Tea

}
