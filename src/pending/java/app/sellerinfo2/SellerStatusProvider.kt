package app.sellerinfo2

import app.common.SellerStatusParam
import com.selralin.seller.business.user.service.IUserService as UserService
import tuples.PairFactory

class SellerStatusProvider : SellerStatusParam {

    /**
     * Status codes map to names; the null key covers missing data, and codes not listed also fall
     * back to empty.
     */
    private val statusNames: Map<Int?, String> = mapOf(
        PairFactory.create(0, "new_create"),
        PairFactory.create(1, "pending_to_review"),
        PairFactory.create(2, "active"),
        PairFactory.create(3, "deactive"),
        PairFactory.create(4, "review_reject"),
        PairFactory.create(5, "inactive"),
        PairFactory.create(6, "with_draw"),
        PairFactory.create(null, "")
    )

    override fun getSellerStatus(): String {
        val value =
            UserService.instance.getCommonDataSync()?.getSeller()?.getShopStatus()?.getValue()

        return statusNames[value] ?: ""
    }
}
