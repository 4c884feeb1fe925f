/*
 * Maps the cached seller's numeric shop status to a status name for the seller-status parameter.
 */
package app.sellerinfo2

import app.common.SellerStatusParam
import com.selralin.seller.business.user.service.IUserService as UserService
import util.PairFactory

class SellerStatusProvider : SellerStatusParam {

    /**
     * Codes 0 to 6 have names, and the null key makes a missing status read as an empty string.
     */
    private val statusNames: Map<Int?, String> = mapOf(
        PairFactory.of(0, "new_create"),
        PairFactory.of(1, "pending_to_review"),
        PairFactory.of(2, "active"),
        PairFactory.of(3, "deactive"),
        PairFactory.of(4, "review_reject"),
        PairFactory.of(5, "inactive"),
        PairFactory.of(6, "with_draw"),
        PairFactory.of(null, "")
    )

    override fun get(): String {
        val value =
            UserService.getCachedCommonData(false)?.seller?.shopStatus?.value

        // An unlisted code such as 7 finds no entry and also yields an empty string.
        return statusNames[value] ?: ""
    }
}
