// Stand-in for the cert-check SDK's event levels: how serious a check event is.
package rc

enum class ComplaintSource {
    INFO,
    WARN,
    ERROR
}
