package orbu.state

/**
 * Codes 1 to 46 are contiguous in declaration order, so ordinal is code minus one, e.g.
 * IS_UK_DL_CARD is ordinal 45, code 46. Name keys repeat per language, such as PERSON_FULL_NAME,
 * PERSON_FULL_NAME_EN and PERSON_FULL_NAME_CN.
 */
enum class OcrResultKey(private val value: Int) {

    COMPANY_NAME(1), // 公司名称

    BIZ_REGISTER_NUM(2), // 注册号码

    PERSON_ID_NUM(3), // 身份证号码

    PERSON_FULL_NAME(4), // 身份证姓名

    PERSON_BIRTHDAY(5), // 身份证出生日期

    IS_BUSINESS_LICENSE(6), // 营业执照

    COMPANY_ADDRESS(7), // 公司地址

    PERSON_FIRST_NAME(8), // 名

    PERSON_LAST_NAME(9), // 姓

    IS_PASSPORT(10), // 是否护照

    PASSPORT_EXPIRATION_DATE(11), // 护照截至日期

    IS_KTP(12), // 是否身份证

    IS_NIB(13), // 是否NIB

    Country_Code(14), // 国家Code

    UK_Postcode(15), // 邮编

    ID_CARD_EXPIRATION_DATE(16), // 身份证截至日期

    IS_COLOR_ID_CARD(17), // 是否彩色证件

    BUSINESS_LICENSE_REGISTER_DATE(18), // 营业执照注册日期

    BUSINESS_LICENSE_EXPIRATION_DATE(19), // 营业执照截至日期

    IS_CERTIFICATE_TYPE_USABLE(20), // 证件类型可用

    PERSON_FULL_NAME_EN(21), // 英文姓名

    TH_Birthday(22), // 泰国身份证出生日期

    TH_Full_Name(23), // 泰国身份证姓名

    TH_First_Name(24), // 泰国身份证名

    TH_Last_Name(25), // 泰国身份证姓

    PERSON_FIRST_NAME_EN(26), // 英文名

    PERSON_LAST_NAME_EN(27), // 英文姓

    COMPANY_NAME_EN(28), // 英文公司名称

    PERSON_MIDDLE_NAME(29), // PERSON MIDDLE NAME

    PERSON_ADDRESS(30), // 住宅地址

    IS_US_SS_CARD(31), // US Social Security card判定

    IS_US_DL_CARD(32), // US Drivers License card判定

    IS_PH_COMPANY(33), // PH营业执照判定

    IS_PH_SSS_CARD(34), // PH SSS card判定

    IS_PH_UMID_CARD(35), // PH UMID card判定

    IS_PH_NID_CARD(36), // PH ID card判定

    IS_SG_COMPANY(37), // SG营业执照判定

    PERSON_FULL_NAME_CN(38), // 中文姓名

    RACE(39), // 种族

    NATIONALITY(40), // 国籍

    ADDRESS(41), // 地址

    IS_SG_ID_CARD(42), // 是否SG卡

    SG_POSTCODE(43), // SG邮编

    REGISTERED_ADDRESS(44), // 公司注册地址

    IS_CERTIFICATE_OF_INCORPORATION(45), // 证书地址

    IS_UK_DL_CARD(46), // UK Driver license card
}
