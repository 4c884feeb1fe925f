package accountmodel

/** How an account signs in and registers: by phone number or by email. */
enum class AccountType {
    PHONE,
    EMAIL,
}
