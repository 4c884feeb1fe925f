/*
 * Holds one process-wide GECPigeon built from a dependency; initPigeon must run before gecPigeon
 * is read, or the lateinit read throws.
 */
package spark.pigeon

import com.bytedance.tts.pigeon.GECPigeon
import depend.PigeonDepend

object PigeonRuntime {
    lateinit var gecPigeon: GECPigeon
        private set

    fun initPigeon(pigeonDepend: PigeonDepend) {
        gecPigeon = GECPigeon(pigeonDepend)
    }
}
