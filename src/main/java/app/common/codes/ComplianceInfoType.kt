/*
 * Kinds of security compliance info, with unknown at 0 and URL at 1.
 */
package app.common.codes

enum class ComplianceInfoType(private val value: Int) {
    SECURITYCOMPLIANCEINFOTYPE_UNKNOWN(0),
    SECURITYCOMPLIANCEINFOTYPE_URL(1)
}
