package app.address

/**
 * Pages of the address flow; AddressState starts on MANAGEMENT unless told otherwise.
 */
enum class AddressPage {
    // 地址管理
    MANAGEMENT,

    // 编辑地址
    EDIT
}
