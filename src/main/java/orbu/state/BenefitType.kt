/*
 * Tags a benefit as non-benefit or balance-based, with private integer codes 1 to 4.
 */
package orbu.state

enum class BenefitType(private val value: Int) {

    //非权益
    NonBenefit(1),

    //非余额权益
    NonBalanceBenefit(2),

    //余额型，未售罄
    BalanceBenefitHasBalance(3),

    //余额型，已售罄
    BalanceBenefitNoBalance(4),
}
