/*
 * Records a permission level per bridge name in a concurrent map. setPermission parses the level
 * text through from, and getPermission reads it back, returning null for a bridge that was never
 * set.
 */
package com.bytedance.sdk.dalnelio.auth

import java.util.concurrent.ConcurrentHashMap

/**
 * 权限池
 */
class PermissionPool {
    enum class PermissionLevel(private val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure");

        fun getValue(): String {
            return value
        }
    }

    private val bridgePermissions = ConcurrentHashMap<String, PermissionLevel>()

    fun setPermission(bridgeName: String, permission: String?) {
        // A later call for the same bridge name replaces the earlier level.
        bridgePermissions[bridgeName] = from(permission)
    }

    fun getPermission(bridgeName: String): PermissionLevel? {
        return bridgePermissions[bridgeName]
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: both "protected" and "protect" give PROTECT, while
         * null, "Public" or any unknown text falls back to PUBLIC.
         */
        fun from(value: String?): PermissionLevel {
            when (value) {
                "public" -> return PermissionLevel.PUBLIC
                "protected" -> return PermissionLevel.PROTECT
                "private" -> return PermissionLevel.PRIVATE
                "secure" -> return PermissionLevel.SECURE
                "protect" -> return PermissionLevel.PROTECT
            }
            return PermissionLevel.PUBLIC
        }
    }
}
