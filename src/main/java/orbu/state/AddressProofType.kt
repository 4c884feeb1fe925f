package orbu.state

/**
 * Codes 1 to 15 are contiguous; BANK_STATEMENT_BILL and CREDIT_CARD_BILL take 14 and 15 after
 * OTHER, so OTHER is not last.
 */
enum class AddressProofType(private val value: Int) {
    DRIVER_LICENSES(1), //驾驶证

    UTILITY_BILL(2), //公用事业账单(水，天然气)

    STATEMENT_FROM_A_FINANCIAL_INSTITUTION(3), //金融机构

    ISSUED_LETTER(4), //HMRC签发信

    SOLICITORS_LETTER(5), //律师信

    COUNCIL_OR_HOUSING_ASSOCIATION_DOCUMENTATION(6), //委员会或者房屋协会文件

    BENEFITS_AGENCY_DOCUMENTATION(7), //福利机构文件

    ELECTORAL_REGISTER_ENTRY(8), //选民登记表报名表

    NHS_MEDICAL_CARD(9), //英国健康卡

    GP_LETTER_OF_REGISTRATION_WITH_THE_SURGERY(10), //紧急医疗护理所登记信

    RESIDENT_PERMIT(11), //居留许可

    CITIZEN_CARD(12), //公民卡

    OTHER(13), //其他

    BANK_STATEMENT_BILL(14),
    CREDIT_CARD_BILL(15),
}
