/*
 * Targets for sending a verification code, coded 1 to 4.
 */
package app.seller.enums

/**
 * 验证码类型
 */
enum class VerificationCodeSendType(private val value: Int){
    NewEmailSendCode( 1),
    NewMobileSendCode( 2),
    PassportBoundEmailSendCode( 3),
    PassportBoundMobileSendCode( 4),
}
