/*
 * Keeps one shared GECPigeon, which must be assigned before any read.
 */
package gec.pigeon

import com.bytedance.tts.pigeon.GECPigeon

object GecPigeonHolder {
    lateinit var gecPigeon: GECPigeon
}
