// Stand-in for the Ixnevik SDK's setup step: prepare() runs before the SDK's hooks and service start; nothing needs preparing in this build.
package ixnevik.setup

object IxnevikSetup {
    @JvmStatic
    fun prepare() {
    }
}
