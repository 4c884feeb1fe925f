// Stand-in for the PIA SDK's handler holder: the resource handler that the PIA runtime installed, if any.
package runtime

object PiaResourceHandlerHolder {
    @Volatile
    var handler: PiaResourceHandler? = null
}
