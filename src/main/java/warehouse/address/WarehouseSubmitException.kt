/*
 * Exception that carries an optional message, message resource, WarehouseParamsError list and
 * code, all null by default.
 */
package warehouse.address

import seller.WarehouseParamsError

class WarehouseSubmitException(
    val errorMessage: String? = null,
    val errorMessageRes: Int? = null,
    val errors: List<WarehouseParamsError>? = null,
    val code: Int? = null,
) : Exception()
