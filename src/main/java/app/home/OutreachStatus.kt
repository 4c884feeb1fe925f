/*
 * Load status values for outreach popup data, used by OutreachState.
 */
package app.home

enum class OutreachStatus {
    WAIT,
    LOADING,
    FAIL,
    SUCCESS
}
