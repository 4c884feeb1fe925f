/*
 * Novation review states coded 0 to 3, where 0 means not submitted.
 */
package app.seller.enums

enum class NovationStatus(private val value: Int){
    NovationNotSubmitted( 0),
    NovationPending( 1),
    NovationReject( 2),
    NovationSuccess( 3),

}
