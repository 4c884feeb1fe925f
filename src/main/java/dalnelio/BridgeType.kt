package dalnelio

/** The kind of page a bridge call comes from; methods register for one kind or for ALL. */
enum class BridgeType {
    WEB,
    LYNX,
    ALL,
    Worker,
    SDUI
}
