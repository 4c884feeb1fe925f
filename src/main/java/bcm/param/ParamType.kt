package bcm.param

/** The value type that a BCM param rule asks for. */
enum class ParamType {
    STRING,
    INT,
}
