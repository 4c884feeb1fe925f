package assem.event

/** A kind of timed step of the Assem framework; its samples are [P]. */
abstract class AssemNode<P : DurationSample> {
    abstract fun getEventName(): String
}
