package hook

import codepoint.ActionInvoker

/**
 * One entry of the hooked-API table: the API ([hookMethods] is "declaring.class.method"), the
 * resource it reaches, the permissions and data types it touches, and its invokers, first named by
 * key ([invokerHashes]) and then resolved to instances ([invokers]).
 */
class ApiHook(
    val apiId: Int,
    val hookMethods: String,
    val eventAbbreviation: String,
    val eventName: String,
    val eventDesc: Array<String>,
    val eventType: Int,
    val eventIdList: Array<String>,
    invokeClass: Array<String>?,
    val invokeStrategy: String,
) {
    var invokerHashes: Array<String>? = invokeClass

    var invokers: Array<ActionInvoker?> = arrayOfNulls(0)

    /** The network ids let through for this API without a check; the tables name none. */
    var allowedNetworkIds: Array<String>? = null

    /** The declaring class of the hooked API. */
    val hookClass: String
        get() = hookMethods.substringBeforeLast('.', "")

    /** The hooked method's name. */
    val hookMethod: String
        get() = hookMethods.substringAfterLast('.')
}
