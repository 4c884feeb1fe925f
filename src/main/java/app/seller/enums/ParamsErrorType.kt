package app.seller.enums

/** Values of the API field, as the app names them. */
enum class ParamsErrorType {
    Return_ADDRESS_INVALID,
    Return_Detail,
    Return_Person,
    Return_Phone,
    Return_Postcode,
    Return_Region,
    Return_UnitFloor,
    Sale_ADDRESS_INVALID,
    Sale_Detail,
    Sale_Person,
    Sale_Phone,
    Sale_Postcode,
    Sale_Region,
    Sale_UnitFloor,
}
