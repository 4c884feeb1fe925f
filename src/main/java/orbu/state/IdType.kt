package orbu.state

/**
 * Codes 1 to 15 match the identity block of DocType code for code, e.g. PASSPORT and Passport are
 * both 2.
 */
enum class IdType(private val value: Int) {
    ID_CARD(1), //身份证

    PASSPORT(2), //护照

    Driver_License(3), //驾照

    ID_CARD_HK(4), //香港身份证

    NRIC_PR_SG(5), //新加坡 NRIC for PR

    NRIC_CITIZEN_SG(6), //新加坡 NRIC or Oblavo for citizen

    SOCIAL_SECURITY_US(7), //美国 社会保障卡

    UMID_PH(8), //菲律宾 Drivers License, SSS ID Card, Post ID/ Voters ID/ Maritime ID (SSS No.)

    SSS_PH(9), //菲律宾 Unified Multi-Purpose ID Card / UMID (CRN)

    TIN_PH(10), //菲律宾 Taxpayer Identification Number ID (TIN)

    VOTER_PH(11), //菲律宾 Voter ID

    PHIL_POST_PH(12), //菲律宾 Philippine Postal ID (Post ID)

    PHIL_HEALTH_PH(13), //菲律宾 Philhealth ID

    PHIL_SYS_NATIONAL_PH(14), //菲律宾 PhilSys Card / National ID (PSN)

    PRC_PH(15), //菲律宾 PRC ID / Professional Identification Card (PRC ID)
}
