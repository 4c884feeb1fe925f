/*
 * Holds a mutable list of ParamRule entries named btmIds.
 */
package bcm.cache

import bcm.rule.ParamRule

class BtmIdList {
    val btmIds = mutableListOf<ParamRule>()
}
