package bcm.rule

/** How a BCM param rule checks a value: by its type alone, or also against its allowed values. */
enum class RuleMode {
    TYPE,
    ENUM,
}
