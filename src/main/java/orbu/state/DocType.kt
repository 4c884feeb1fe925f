package orbu.state

/**
 * Codes 1 to 16 are identity documents and 1001 upward are business documents, so ordinal and code
 * diverge, e.g. NIB is ordinal 16 but code 1001.
 */
enum class DocType(private val value: Int) {

    /*****ID TYPE*****/

    IdCard(1), //ID card

    Passport(2), //Passport

    DriverLicense(3), //Driver License

    IdcardHK(4), //联系我们ID card

    NricPrSG(5), //NRIC for PR

    NricCitizenSG(6), //新加坡 NRIC or Oblavo for citizen

    SocialSecurityUS(7), //美国 社会保障卡

    UnifiedMultiPurposePH(8), //菲律宾 Drivers License, SSS ID Card, Post ID/ Voters ID/ Maritime ID (SSS No.)

    SSSPH(9), //菲律宾 Unified Multi-Purpose ID Card / UMID (CRN)

    TINPH(10), //菲律宾 Taxpayer Identification Number ID (TIN)

    VoterPH(11), //菲律宾 Voter ID

    PhilPostPH(12), //菲律宾 Philippine Postal ID (Post ID)

    PhilHealthPH(13), //菲律宾 Philhealth ID

    PhilSysNationalPH(14), //菲律宾 PhilSys Card / National ID (PSN)

    ProfessionalIdentityCardPH(15), //菲律宾 PRC ID / Professional Identification Card (PRC ID)

    DocumentoNacionalDeIdentidad(16), // ES

    /*****ID TYPE END*****/

    NIB(1001), //印尼 NIB

    IU(1002), //印尼 创建登记

    HKIncorporationCertificate(1003), // HK

    CompanyRegistrationCertificate(1004), // 英国

    IncorporationCertificate(1005), // Incorporation Certificate

    VATRegistration(1006), //VAT Registration for EC

    DocumentoAcredutativoDelNIF(1007), //DocumentAcreditativodelNIFdelaPersonaJurídica

    EscrituraDeConstitucion(1008), //EscrituraDeConstitución

    PartnershipAgreement(1009), //PartnershipAgreement

    ArticlesAssociation(1010), //ArticlesAssociation

    /**
     * No entry has code 1011; this one follows 1010 with 1012.
     */
    USBizCertificateStatus(1012),

    IRSIssuedLetter(1013); //IRS出具信
}
