package hybrid.preload

/** The keys under which the hybrid kit keeps its state on a view's tags. */
object ViewTags {
    /**
     * Whether a pooled view was made ahead (true) or on a miss (false). A tag key must look like an
     * app resource id; this one lies outside the app's package (0x7f), so no resource's tag meets it.
     */
    @JvmField
    val prerenderTag = 0x7e010001
}
