/*
 * Signature request states coded 1 to 5, from sent through completed.
 */
package app.seller.enums

enum class SignRequestStatus(private val value: Int){
    SENT( 1),
    DELIVERED( 2),
    DECLINED( 3),
    VOIDED( 4),
    COMPLETED( 5),
}
