// Stand-in for the color-filter helper's warm-up (its short name Logger2): the platform's BlendModeColorFilter needs no preparing, so there is nothing to do.
package colorfilter

object Logger2 {
    /** Called before a blend-mode filter is made. */
    @JvmStatic
    fun prepare() {
    }
}
