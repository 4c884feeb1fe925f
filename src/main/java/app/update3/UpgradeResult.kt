/*
 * Holds only whether an upgrade attempt succeeded.
 */
package app.update3

class UpgradeResult(
    val isSuccess: Boolean
)
