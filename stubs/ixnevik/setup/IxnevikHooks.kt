// Stand-in for the Ixnevik SDK's API hooks: install() would hook the privacy-sensitive platform APIs; this build hooks none.
package ixnevik.setup

object IxnevikHooks {
    @JvmStatic
    fun install() {
    }
}
