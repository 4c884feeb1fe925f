/*
 * Lists the five states the account entrance can be in, held as AccountEntranceState.status.
 */
package app.account

enum class EntranceStatus {
    LOADING,
    FAIL,
    INIT,
    OLD_PAGE,
    NEW_PAGE
}
