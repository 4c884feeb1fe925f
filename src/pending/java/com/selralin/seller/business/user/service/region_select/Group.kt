/*
 * Defines three fixed region groups, each pairing an id with its GroupCodes value. The getters
 * return the same shared instances on every call, and equality is by reference.
 */
package com.selralin.seller.business.user.service.region_select

import group.GroupCodes

class Group(val groupId: String, val groupCode: Int) {

    companion object {
        val AMERICA: Group
            get() {
                return America
            }
        val ASIA: Group
            get() {
                return Asia
            }
        val EUROPE: Group
            get() {
                return Europe
            }
        /**
         * The getters have no backing fields and read these only when called, so declaring them
         * below the getters works.
         */
        private val Europe = Group("europe", GroupCodes.EUROPE)
        private val Asia = Group("asia", GroupCodes.ASIA)
        private val America = Group("america", GroupCodes.AMERICA)
    }
}
