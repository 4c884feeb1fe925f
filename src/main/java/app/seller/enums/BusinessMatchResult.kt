/*
 * Outcomes of a business match check: 0 means matched, codes 1 to 13 name specific mismatches or
 * review states, and 999 is the catch-all.
 */
package app.seller.enums

enum class BusinessMatchResult(private val value: Int){
    //匹配通过
    Matched( 0),
    KycTokoKybTts( 1),
    RejectedByGne( 2),
    UnderReviewByGne( 3),
    KybTokoKycTts( 4),
    InvalidOrNonNibToko( 5),
    MismatchBusinessIdentificationNumber( 6),
    MismatchIdentityNumber( 7),
    MismatchIdentityType( 8),
    TtsSellerNotExists( 9),
    TokoShopNotExists( 10),
    InvalidTtsBusinessNumber( 11),
    InvalidTtsBusinessType( 12),
    InvalidTokoBusinessType( 13),
    //其他
    Others( 999),
}
