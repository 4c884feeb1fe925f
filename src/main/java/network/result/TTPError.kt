/*
 * Error code paired with a message that stays empty unless one is given.
 */
package network.result

import ttp.orbu.sdk.constants.TTPErrorCode

data class TTPError(val code: TTPErrorCode, val message: String = "")
