/*
 * Operation result codes 1 to 6; getValue exposes the integer code of each constant.
 */
package app.seller.enums

enum class ResultStatus(private val value: Int){
    Status_Success(1),
    Status_WhitelistError(2),
    Status_ModeratedError(3),
    Status_Binded(4),
    Status_Onboarded(5),
    Status_Others(6),

    ;

    fun getValue() : Int = value
}
