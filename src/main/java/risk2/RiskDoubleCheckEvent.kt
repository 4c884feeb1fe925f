/*
 * Data class event carrying a single Message2; equality and hashing follow that message's own
 * equals and hashCode.
 */
package risk2

import chat3.Message2

data class RiskDoubleCheckEvent(val message: Message2)
