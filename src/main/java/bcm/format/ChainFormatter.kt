package bcm.format

/** Formats a BCM chain of type [T]; the registry keeps each formatter under its [name]. */
interface ChainFormatter<T> {
    fun name(): String
}
