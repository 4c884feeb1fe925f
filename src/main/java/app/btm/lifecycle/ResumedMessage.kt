/*
 * Builds, on invoke, a message saying the page's node tree is resumed, with the shouldResumePre
 * flag.
 */
package app.btm.lifecycle

internal class ResumedMessage(
    private val page: String,
    private val shouldResumePre: Boolean,
) : Function0<Any?> {
    override fun invoke(): Any? = "$page, node.tree.mResumed=true, shouldResumePre=$shouldResumePre"
}
