package orbu.state

/**
 * Codes 0 to 4 equal ordinals; DocType gives the same documents 1001 to 1004.
 */
enum class CertificateDocumentType(private val value: Int) {
    DOC_DEFAULT(0), //默认

    ID_DOC_NIB(1), //NIS

    ID_DOC_IU(2), //IU

    HK_INCORPORATION_CERTIFICATE(3),  //HK

    COMPANY_REGISTRATION_CERTIFICATE(4), //英国
}
