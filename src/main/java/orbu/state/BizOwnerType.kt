package orbu.state

/**
 * Codes 1 to 4 in order; ordinal is code minus one.
 */
enum class BizOwnerType(private val value: Int) {
    BeneficialOwner(1), //最终受益人

    LegalPerson(2), //法人

    Director(3), //董事股东

    Executive(4), //高管
}
