package tags

/** Values of the API field, as the app names them: the system scenes a conversation is tagged with. */
enum class SystemTag(val value: Int) {
    AFTER_SALE(1),
    LOGISTICS(2),
    PRESALE(3)
}
