/*
 * Stage display state: folded is coded 1 and unfolded is coded 2.
 */
package app.seller.enums

enum class StageFoldType(private val value: Int){
    StageFoldType_Fold( 1),
    StageFoldType_UnFold( 2),
}
