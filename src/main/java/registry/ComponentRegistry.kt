package registry

/** The fixed set of components that a host was built with. */
class ComponentRegistry<T>(private val components: List<T>) {
    fun getComponents(): List<T> = components
}
