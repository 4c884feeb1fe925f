// Stand-in for the Lynx engine's view builder: keeps the options set on it for the view it would build.
package com.zenlafen.tasm

class z0_2 {
    var vsyncAligned: Boolean = false
        private set

    fun B0(enable: Boolean): z0_2 {
        vsyncAligned = enable
        return this
    }
}
