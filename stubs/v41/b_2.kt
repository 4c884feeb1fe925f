// Stand-in for the Lynx engine's resource request (its new resource interface, under its obfuscated name): the url the engine asks for, the kind of resource and how it must be fetched.
package v41

class b_2(
    private val url: String?,
    private val type: b_3 = b_3.LynxResourceTypeTemplate,
    private var mode: a_2 = a_2.DEFAULT
) {
    /** How the engine waits for the answer. */
    enum class a_2 { DEFAULT, EXACTLY_SYNC, EXACTLY_ASYNC }

    /** The kind of resource asked for. */
    enum class b_3 {
        LynxResourceTypeGeneric,
        LynxResourceTypeImage,
        LynxResourceTypeFont,
        LynxResourceTypeLottie,
        LynxResourceTypeVideo,
        LynxResourceTypeSVG,
        LynxResourceTypeTemplate,
        LynxResourceTypeLynxCoreJS,
        LynxResourceTypeDynamicComponent,
        LynxResourceTypeI18NText,
        LynxResourceTypeTheme,
        LynxResourceTypeExternalJSSource,
    }

    /** The fetch mode. */
    fun a(): a_2 = mode

    /** The resource type. */
    fun b(): b_3 = type

    /** The url. */
    fun c(): String? = url

    /** Sets the fetch mode. */
    fun d(mode: a_2) {
        this.mode = mode
    }
}
