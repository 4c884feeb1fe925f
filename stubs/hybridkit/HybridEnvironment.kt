// Stand-in for the hybrid kit's environment: the global props the host gives every page.
package hybridkit

class HybridEnvironment private constructor() {
    private var globalProps: Map<String, Any?>? = null

    fun getGlobalProps(): Map<String, Any?>? = globalProps

    fun setGlobalProps(props: Map<String, Any?>?) {
        globalProps = props
    }

    companion object {
        private val instance = HybridEnvironment()

        @JvmStatic
        fun getInstance(): HybridEnvironment = instance
    }
}
