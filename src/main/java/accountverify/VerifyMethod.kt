package accountverify

/** How the shop closure's first step verifies the seller: a code to the bound phone or to the bound email. */
enum class VerifyMethod {
    PHONE,
    EMAIL,
}
