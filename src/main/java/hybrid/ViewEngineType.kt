/*
 * Maps the type strings used by hybrid containers to engine constants, falling back to UNKNOWN.
 */
package hybrid

/**
 * 当前模块支持接入的 hybrid 引擎类型。
 */
enum class ViewEngineType(val type: String) {
    WEB("web"),
    LYNX("lynx"),
    SDUI("sdui"),
    UNKNOWN("unknown")
    ;

    companion object {
        /**
         * Null or unrecognised names, such as "Web" with a capital letter, yield UNKNOWN.
         */
        fun fromTypeName(typeName: String?): ViewEngineType {
            return when (typeName) {
                WEB.type -> WEB
                LYNX.type -> LYNX
                SDUI.type -> SDUI
                else -> UNKNOWN
            }
        }
    }
}
