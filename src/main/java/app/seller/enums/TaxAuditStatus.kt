/*
 * Tax audit states coded 0 to 3, with 0 as the default.
 */
package app.seller.enums

enum class TaxAuditStatus(private val value: Int){
    TaxAuditStatus_Default( 0),
    TaxAuditStatus_PendingToReview( 1),
    TaxAuditStatus_Rejected( 2),
    TaxAuditStatus_Pass( 3),
}
