/*
 * Declares the suspending shop operations: renaming and checking a shop name, loading the logo as
 * a local file, fetching common app data with any error, replacing the shop image and looking up
 * the official logo.
 */
package zalratra

import com.bytedance.janus.mobile.BaseResponse
import common.Image
import java.io.File
import kotlin.Pair
import seller.AppCommonData
import seller.VerifyShopNameData
import repository.BaseService

interface ShopOperator : BaseService {
    suspend fun updateShopName(shopName: String): BaseResponse<Any?>

    suspend fun verifyShopName(shopName: String): BaseResponse<VerifyShopNameData?>

    suspend fun loadLogoFile(imageUrl: String?): File?

    suspend fun fetchShopData(): Pair<BaseResponse<AppCommonData?>?, Throwable?>

    /**
     * The result is true only when the update is accepted.
     */
    suspend fun updateShopImage(image: Image): Boolean

    suspend fun fetchOfficialLogo(): String?
}
