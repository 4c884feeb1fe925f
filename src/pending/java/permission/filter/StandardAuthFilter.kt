/*
 * Decides whether a bridge call may run. It matches the method against the permission config for
 * its namespace, or the DEFAULT config, and against the public method list, then confirms any
 * grant through AlteDexAuth. It returns null only when a config exists, the method is in neither
 * of its lists and the call requested no access level, which FilterChain treats differently from
 * false.
 */
package permission.filter

import bridgecall.BridgeCall
import bridgedata.BridgeDataManager
import app.altedex.AlteDexAuth
import logging.Logger2
import permission.Permission.AccessLevel

class StandardAuthFilter : Filter {

    private fun logCall(call: BridgeCall) {
        BridgeDataManager.report("standard_auth_filter", call.info())
    }

    override fun allow(call: BridgeCall): Boolean? {
        logCall(call)
        var result = true
        val host = call.host()
        val namespace = call.namespace()
        val method = call.methodName()

        var permissionConfig = BridgeDataManager.permissionConfigs()[namespace]
        if (permissionConfig == null) {
            permissionConfig = BridgeDataManager.permissionConfigs()["DEFAULT"]
        }

        // The level is read before updateAccessLevel below, so the comparisons and the AlteDexAuth
        // check use the call's original requested level.
        var authAccess = call.accessLevel()
        var authResultAccess: AccessLevel? = null
        if (permissionConfig == null) {
            call.performanceRecord().recordStageError(2)
        } else {
            val authInfo = permissionConfig.resolveAuth(host, call)
            call.updateAccessLevel(authInfo.access())
            // Excluded methods get no grant here and can pass only through the public list.
            if (!authInfo.excludedMethods().contains(method)) {
                if (authInfo.includedMethods().contains(method))
                    authResultAccess = AccessLevel.PRIVATE
                else {
                    call.performanceRecord().recordStageError(1)
                    if (authAccess == null) {
                        call.performanceRecord().recordStageError(5)
                        return null
                    }
                    // Access is granted when the config level is at least the requested one; a
                    // SECURE request is also granted by a config level of PRIVATE or above.
                    if (authInfo.access() >= authAccess)
                        authResultAccess = authInfo.access()
                    else {
                        if (authAccess == AccessLevel.SECURE && authInfo.access() >= AccessLevel.PRIVATE) {
                            authResultAccess = authInfo.access()
                        }
                    }
                }
            }
        }
        // Methods on the public list pass at PUBLIC level when nothing else granted access
        if (BridgeDataManager.publicMethods().contains(method)) {
            if (authResultAccess == null) {
                authResultAccess = AccessLevel.PUBLIC
            }
        }

        // For example, with no config, a method on the public list gets PUBLIC and true, and any
        // other method gets false.
        result = authResultAccess != null

        // Granted calls that carried a requested level must also pass AlteDexAuth, whose answer
        // replaces the grant.
        if (result) {
            if (authAccess != null) {
                call.reportData().put("jsb_private_permission", result)
                result = AlteDexAuth.verify(call, call.host(), call.methodName(), authAccess, call.extraInfo())
                call.reportData().put("jsb_private_secure_permission", result)
            }
        }

        Logger2.log("PermissionConfigRepository", "StandardAuthFilter doAuthFilter result = $result")
        return result
    }
}
