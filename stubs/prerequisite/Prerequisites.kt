// Stand-in for the Ixnevik SDK's prerequisites: ensure() readies the SDK's runtime before its init; this build has no native or runtime parts to ready.
package prerequisite

object Prerequisites {
    @JvmStatic
    fun ensure() {
    }
}
