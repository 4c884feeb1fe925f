/*
 * Decides whether every availability check in the data passed.
 */
package official.state

import seller.VerifyCreatorAvailabilityData

fun VerifyCreatorAvailabilityData.allChecksPassed(): Boolean {
    for (item in this.checkResults) {
        // A null isPass counts as failing, and an empty list passes.
        if (item.isPass != true) {
            return false
        }
    }
    return true
}
