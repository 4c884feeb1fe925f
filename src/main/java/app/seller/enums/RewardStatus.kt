/*
 * Reward states: unclaimed is coded 1 and finished is coded 2.
 */
package app.seller.enums

enum class RewardStatus(private val value: Int){
    RewardUnClaim( 1),
    RewardFinished( 2),
}
