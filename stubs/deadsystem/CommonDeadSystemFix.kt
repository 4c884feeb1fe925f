// Stand-in for the Godzilla stability SDK's DeadSystemException fix: on a device it patches the system services' binder proxies; here apply() leaves them as they are.
package deadsystem

class CommonDeadSystemFix {
    fun apply() {
    }
}
