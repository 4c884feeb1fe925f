/*
 * Decodes a binary server-rendered bundle into an SsrBundle. After a 13-byte header, the bytes are
 * a run of sections, each made of a one-byte SectionId, a four-byte big-endian length and that
 * many payload bytes. JSON sections go through the shared Gson instance, while render bytes are
 * kept raw. The end lifecycle event is recorded only when no check throws.
 */
package lynx.ssr

import android.content.Context
import app.compat.CompatHelper
import app.concurrent.JsonCodec
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import com.bytedance.lynx.hybrid.param.HybridContext
import com.google.gson.reflect.TypeToken
import com.zenlafen.tasm.TemplateData

// "SLSR" in ASCII
private const val SSR_MAGIC = 1397510994
private const val SSR_VERSION: Byte = 1

/**
 * Malformed input throws IllegalArgumentException. Sections that are absent keep the defaults
 * below, so a header-only bundle yields empty meta, render bytes, init data and props, and a null
 * debug context.
 */
fun ByteArray.parse(ctx: Context, hybridContext: HybridContext): SsrBundle {
    LifecycleEventHelper.record(hybridContext, LifecycleEvent.SLSR_PARSE_BUNDLE_START)
    val url = hybridContext.url


    CompatHelper.logInfo("SSRBundle", "parseSSRBundle: $url, size: $size")
    if (size < 13) {
        throw IllegalArgumentException("Invalid bundle size")
    }

    // Parse header (13 bytes)
    val headerMagic = readInt(copyOfRange(0, 4))
    // Header layout: bytes 0–3 magic, byte 4 version, bytes 5–8 reserved, bytes 9–12 section
    // count.
    val headerVersion = this[4]
    val headerReserved = copyOfRange(5, 9)
    val headerSectionCount = copyOfRange(9, 13)

    var ssrMeta: SsrMeta = SsrMeta()
    var renderResult: ByteArray = ByteArray(0)
    var initData: TemplateData = TemplateData.empty()
    var globalProps: Map<String, Any> = linkedMapOf()
    var debugContext: String? = null

    if (headerMagic != SSR_MAGIC || headerVersion != SSR_VERSION) {
        throw IllegalArgumentException("Invalid header or version")
    }


    // Parse sections
    var offset = 13
    // The loop stops only when the offset lands exactly on the end. A trailing fragment shorter
    // than the five-byte section header throws.
    while (offset < size) {
        if (size - offset < 5) {
            throw IllegalArgumentException("Invalid section header at offset: $offset")
        }
        //sectionId
        val sectionId = this[offset]
        // sectionLength
        val sectionLength = readInt(copyOfRange(offset + 1, offset + 5))
        val sectionStart = offset + 5
        // Comparing against size - sectionStart cannot overflow. For example, with size 40 and
        // sectionStart 18, lengths 0 to 22 pass and 23 throws, and a length with its top bit set
        // is negative and throws.
        if (sectionLength < 0 || sectionLength > size - sectionStart) {
            throw IllegalArgumentException("Invalid section length: $sectionLength")
        }

        // A repeated id overwrites the earlier value, so the last section of each kind wins.
        if (sectionId == SectionId.SSR_META.id.toByte()) {
            val ssrMetaStr = this.copyOfRange(
                sectionStart,
                sectionStart + sectionLength
            ).toString(Charsets.UTF_8)
            CompatHelper.logInfo(
                "SSRBundle",
                "sectionId: $sectionId sectionLength: $sectionLength ssrMetaStr:$ssrMetaStr"
            )
            ssrMeta = JsonCodec.gson.fromJson(ssrMetaStr, SsrMeta::class.java)
            CompatHelper.logInfo("LynxSSRBundle", "parseSSRBundle after: ssrMetaStr: ${ssrMetaStr}, ssrMeta: $ssrMeta")
        } else if (sectionId == SectionId.SSR_RESULT.id.toByte()) {
            renderResult = copyOfRange(sectionStart, sectionStart + sectionLength)
        } else if (sectionId == SectionId.INIT_DATA.id.toByte()) {
            val initDataStr = this.copyOfRange(
                sectionStart,
                sectionStart + sectionLength
            ).toString(Charsets.UTF_8)
            // An empty payload keeps TemplateData.empty(); otherwise the JSON object becomes a map
            // wrapped by TemplateData.fromMap.
            if (initDataStr.isNotEmpty()) {
                initDataStr?.let {
                    val map = JsonCodec.gson.let {
                        it.fromJson<Map<String, Any>>(initDataStr,
                                object :
                                    TypeToken<Map<String, Any>>() {}.type)
                    }
                    initData = TemplateData.fromMap(map)
                }
            }
        } else if (sectionId == SectionId.GLOBAL_PROPS.id.toByte()) {
            val globalPropsStr = this.copyOfRange(
                sectionStart,
                sectionStart + sectionLength
            ).toString(Charsets.UTF_8)
            // An empty payload keeps the empty map, as with init data.
            if (globalPropsStr.isNotEmpty()) {
                globalPropsStr?.let {
                    val map = JsonCodec.gson.let {
                        it.fromJson<Map<String, Any>>(globalPropsStr,
                                object :
                                    TypeToken<Map<String, Any>>() {}.type)
                    }
                    globalProps = map
                }
            }
        } else if (sectionId == SectionId.DEBUG_CONTEXT.id.toByte()) {
            debugContext = this.copyOfRange(
                sectionStart,
                sectionStart + sectionLength
            ).toString(Charsets.UTF_8)
        } else {
            // An unrecognised id aborts the whole parse rather than being skipped.
            throw IllegalArgumentException("Unknown section id: $sectionId")
        }

        // For example, a section at offset 13 with length 10 puts the next section at 28.
        offset = sectionStart + sectionLength
    }

    CompatHelper.logInfo(
        "SSRBundle",
        "parseSSRBundle:${this}" +
                ", meta: ${ssrMeta}, renderResult: ${renderResult.size}, initData: $initData, globalProps: $globalProps"
    )

    LifecycleEventHelper.record(hybridContext, LifecycleEvent.SLSR_PARSE_BUNDLE_END)

    return SsrBundle(
        url,
        ssrMeta,
        renderResult,
        initData,
        globalProps,
        debugContext)
}


/**
 * Reads four bytes as a big-endian signed Int, masking each byte against sign extension; for
 * example, 00 00 01 02 gives 258.
 */
private fun readInt(bytes: ByteArray): Int {
    return ((bytes[0].toInt() and 0xFF) shl 24) or
            ((bytes[1].toInt() and 0xFF) shl 16) or
            ((bytes[2].toInt() and 0xFF) shl 8) or
            (bytes[3].toInt() and 0xFF)
}
