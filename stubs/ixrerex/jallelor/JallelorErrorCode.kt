// Stand-in for the identity verification SDK's liveness error codes, each by the liveness SDK's exception that it stands for; the generic one for all others.
package ixrerex.jallelor

enum class JallelorErrorCode(val exceptionName: String?) {
    GENERIC(null);

    companion object {
        val codes: List<JallelorErrorCode> get() = entries
    }
}
