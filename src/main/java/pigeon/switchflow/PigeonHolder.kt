/*
 * Holds one GECPigeon for the whole process. setPigeon must run before getPigeon or before either
 * lazy property is first read.
 */
package pigeon.switchflow

import com.bytedance.tts.pigeon.GECPigeon
import depend.PigeonDepend
import im.pigeon.api.PigeonIMClient

/**
 * fqName:pigeon.switchflow.PigeonHolder
 */
object PigeonHolder {
    private lateinit var mGECPigeon: GECPigeon

    /**
     * Resolved once, from the pigeon set at first access.
     */
    val pigeonDepend: PigeonDepend by lazy { mGECPigeon.pigeonDepend }
    val pigeonIMClient: PigeonIMClient by lazy { mGECPigeon.pigeonIMClient }

    fun getPigeon(): GECPigeon = mGECPigeon

    fun setPigeon(gecPigeon: GECPigeon) {
        this.mGECPigeon = gecPigeon
    }
}
