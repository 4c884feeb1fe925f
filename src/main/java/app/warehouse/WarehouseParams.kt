/*
 * Translates between warehouse validation errors keyed by ParamsErrorType and address-form field
 * items keyed by string. isSaleType picks out the Sale_ error types. toFormFields turns one error
 * into the form fields it flags. fromField maps a field item back to an error for a sale warehouse
 * (type 1) or a return warehouse. The six field keys are the same strings in both directions.
 */
package app.warehouse

import validation.AddressFieldItem
import app.seller.enums.ErrorType
import app.seller.enums.ParamsErrorType
import seller.WarehouseParamsError

/**
 * True for the seven Sale_ types, Sale_ADDRESS_INVALID included; every other type gives false.
 */
fun ParamsErrorType.isSaleType(): Boolean {
    return when (this) {
        ParamsErrorType.Sale_Phone,
        ParamsErrorType.Sale_Person,
        ParamsErrorType.Sale_Detail,
        ParamsErrorType.Sale_Region,
        ParamsErrorType.Sale_ADDRESS_INVALID,
        ParamsErrorType.Sale_UnitFloor,
        ParamsErrorType.Sale_Postcode,
            -> true
        else -> false
    }
}


fun WarehouseParamsError.toFormFields(): List<AddressFieldItem> {
    val list = mutableListOf<AddressFieldItem>()

    // The Sale_ and Return_ variants of a field share one form key, so Return_Postcode becomes a
    // "post_code" item carrying this error's message, errorType and tips; unmatched keys,
    // ADDRESS_INVALID included, yield null and add nothing here.
    when (key) {
        ParamsErrorType.Sale_Phone, ParamsErrorType.Return_Phone ->
            "mobile"

        ParamsErrorType.Sale_Person, ParamsErrorType.Return_Person ->
            "shop_name"

        ParamsErrorType.Sale_Detail, ParamsErrorType.Return_Detail ->
            "detail"

        ParamsErrorType.Sale_Region, ParamsErrorType.Return_Region ->
            "geos"

        ParamsErrorType.Sale_UnitFloor, ParamsErrorType.Return_UnitFloor ->
            "unit_floor"

        ParamsErrorType.Sale_Postcode, ParamsErrorType.Return_Postcode ->
            "post_code"

        else -> null
    }?.let {
        list.add(
            AddressFieldItem(
                it,
                message,
                errorType = errorType,
                subText = tips
            )
        )
    }

    // An invalid address flags geos, detail, post_code and unit_floor together, each with ERROR
    // and an empty message, so the list holds four items; for the six single-field types it holds
    // one item, otherwise none.
    if (key == ParamsErrorType.Sale_ADDRESS_INVALID || key == ParamsErrorType.Return_ADDRESS_INVALID) {
        list.add(
            AddressFieldItem(
                "geos",
                "",
                errorType = ErrorType.ERROR,
                subText = null
            )
        )
        list.add(
            AddressFieldItem(
                "detail",
                "",
                errorType = ErrorType.ERROR,
                subText = null
            )
        )
        list.add(
            AddressFieldItem(
                "post_code",
                "",
                errorType = ErrorType.ERROR,
                subText = null
            )
        )
        list.add(
            AddressFieldItem(
                "unit_floor",
                "",
                errorType = ErrorType.ERROR,
                subText = null
            )
        )
    }
    return list
}

// warehouseType 1 maps to the Sale_ errors, any other value to the Return_ ones
fun AddressFieldItem.fromField(warehouseType: Int): WarehouseParamsError? =
    when (key) {
        "shop_name" ->
            if (warehouseType == 1) ParamsErrorType.Sale_Person
            else ParamsErrorType.Return_Person

        "unit_floor" ->
            if (warehouseType == 1) ParamsErrorType.Sale_UnitFloor
            else ParamsErrorType.Return_UnitFloor

        "detail" ->
            if (warehouseType == 1) ParamsErrorType.Sale_Detail
            else ParamsErrorType.Return_Detail

        "mobile" ->
            if (warehouseType == 1) ParamsErrorType.Sale_Phone
            else ParamsErrorType.Return_Phone

        "geos" ->
            if (warehouseType == 1) ParamsErrorType.Sale_Region
            else ParamsErrorType.Return_Region

        "post_code" ->
            if (warehouseType == 1) ParamsErrorType.Sale_Postcode
            else ParamsErrorType.Return_Postcode

        else -> null
    }?.let {
        // Only key is passed to the constructor, so the item's message and subText are not carried
        // back; unknown field keys return null instead.
        WarehouseParamsError(key = it)
    }
