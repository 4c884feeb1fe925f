package bcm.cache

import a2.ParamRule

/**
 * Holds a mutable list of ParamRule entries with no synchronisation; callers change it in place.
 */
class BtmIdList {
    val btmIds = mutableListOf<ParamRule>()
}
