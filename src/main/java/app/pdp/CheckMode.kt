/*
 * Two check modes, synchronous and asynchronous, chosen through CheckConfig.checkMode.
 */
package app.pdp

enum class CheckMode {
    SYNC,
    ASYNC
}
