/*
 * Keeps a thread-safe table from bridge name to access level. setAccess fills it from a permission
 * string, which the companion parser turns into an enum value.
 */
package jsbridge2

import java.util.concurrent.ConcurrentHashMap

class NamespaceAccess {
        private val accessByName = ConcurrentHashMap<String, AccessLevel>()

        fun setAccess(bridgeName: String, access: String?) {
            // Setting the same name again replaces its previous level.
            accessByName[bridgeName] = parse(access)
        }

        fun getAccess(bridgeName: String): AccessLevel? {
            // Returns null for a name that was never set.
            return accessByName.get(bridgeName)
        }

        enum class AccessLevel(private val value: String) {
            PUBLIC("public"),
            PROTECT("protected"),
            PRIVATE("private"),
            SECURE("secure");

            fun getValue(): String {
                return value
            }
        }

        companion object AccessLevelParser {
            fun parse(permission: String?): AccessLevel {
                if (permission != null) {
                    when (permission) {
                        "public" -> return AccessLevel.PUBLIC
                        "secure" -> return AccessLevel.SECURE
                        "protected" -> return AccessLevel.PROTECT
                        "private" -> return AccessLevel.PRIVATE
                        "protect" -> return AccessLevel.PROTECT
                    }
                }
                // Both "protected" and "protect" give PROTECT. Null, or any other string including
                // a different letter case, falls back to PUBLIC.
                return AccessLevel.PUBLIC
            }
        }
    }
