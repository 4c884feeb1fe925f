// Stand-in for the APM SDK's request-params callback (apmparams): the host's session, user id and common params for each monitor request.
package apmparams

interface ApmParamsProvider {
    fun getSessionId(): String?
    fun getUid(): Long
    fun getCommonParams(): Map<String, String>
}
