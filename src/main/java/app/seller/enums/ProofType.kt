/*
 * Kinds of proof documents, coded 1 to 4.
 */
package app.seller.enums

enum class ProofType(private val value: Int){
    PROOF_OF_ID( 1),
    PROOF_OF_ADDRESS( 2),
    PROOF_OF_BUSINESS_OPERATION_STATUS( 3),
    PROOF_OF_BUSINESS( 4),
}
