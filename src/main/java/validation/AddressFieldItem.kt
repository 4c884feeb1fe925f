package validation

import app.seller.enums.ErrorType
import seller.WarehouseTips

/**
 * One address form field's verdict: the field's server key (geos, detail, shop_name, mobile,
 * post_code, unit_floor), the message shown under it, how it is shown (error, notice, suggestion;
 * none for a plain invalid mark) and the tips tag beside it.
 */
data class AddressFieldItem(
    val key: String,
    val message: String?,
    val errorType: ErrorType?,
    val subText: WarehouseTips?,
)
