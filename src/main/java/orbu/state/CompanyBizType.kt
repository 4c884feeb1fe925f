/*
 * Lists nine company business kinds, each holding a private integer code from 1 through 9.
 */
package orbu.state

enum class CompanyBizType(private val value: Int) {
    SIUPTDP(1),
    SoleProprietorShips(2),
    Partnerships(3),
    Corporations(4),
    NoProfit(5),
    Government(6),
    PublicCompany(7),
    JointVenture(8),
    HOUSEHOLD(9),
}
