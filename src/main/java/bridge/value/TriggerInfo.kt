/*
 * Describes a trigger by its id and biz strings, plus a ParamQuery for reading its context values.
 */
package bridge.value

interface TriggerInfo {

    fun triggerId(): String
    fun triggerBiz(): String
    fun contextInfo(): ParamQuery
}
