package btm.model

/**
 * Event check: [check] tests an event, [process] yields a [ChainType] for it.
 */
interface EventChecker {

    /**
     * Both methods receive the same model; implementations decide what a true result means.
     */
    fun check(event2CheckModel: EventCheckModel): Boolean

    fun process(event2CheckModel: EventCheckModel): ChainType

}
