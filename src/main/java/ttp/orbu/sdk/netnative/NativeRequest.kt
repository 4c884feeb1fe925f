/*
 * Models one outgoing request (flow id, URL, method, body, headers, timestamp) that can be turned
 * into JSON, alone or as a list, and passed through Android Parcels; createFromParcel must read
 * fields in exactly the order writeToParcel writes them.
 */
package ttp.orbu.sdk.netnative

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

data class NativeRequest(
    val dataFlowId: Int,
    val url: String,
    val method: String?,
    val body: ByteArray?,
    val headers: HashMap<String, String>,
    val timestamp: String?
) : Parcelable {
    /**
     * Empty request with no method, no body and no headers.
     */
    constructor() : this(0, "", null, null, hashMapOf(), "")

    /**
     * Uses only reqList, not this; each element is stored as a JSON string, so the result is an
     * array of strings, not of objects.
     */
    fun toJsonArray(reqList: ArrayList<NativeRequest>): String {
        val jsonArray = JSONArray()
        reqList.forEach { request ->
            val jsonObject = JSONObject().apply {
                put("metadata", JSONObject().apply {
                    put(
                        "x-tt-dataflow-id",
                        request.dataFlowId
                    )
                })
                put("url", request.url)
                // putOpt skips null, so a null method leaves no key.
                putOpt("method", request.method)
                put("headers", JSONObject().apply {
                    request.headers.forEach {
                        put(it.key, it.value)
                    }
                })
                // Body becomes Base64 text; the DEFAULT flags wrap long output with line breaks.
                request.body?.let { bd ->
                    put("body", String(Base64.encode(bd, Base64.DEFAULT)))
                }
                request.timestamp?.let { ts -> put("timestamp", ts) }
            }
            jsonArray.put(jsonObject.toString())
        }
        return jsonArray.toString()
    }

    /**
     * Same layout as one toJsonArray element, but no timestamp is written.
     */
    fun toJson(): String {
        return JSONObject().apply {
            put("metadata", JSONObject().apply {
                put(
                    "x-tt-dataflow-id",
                    dataFlowId
                )
            })
            put("url", url)
            putOpt("method", method)
            put("headers", JSONObject().apply {
                headers.forEach {
                    put(it.key, it.value)
                }
            })
            body?.let { bd ->
                put("body", String(Base64.encode(bd, Base64.DEFAULT)))
            }
        }.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(dataFlowId)
            writeString(url)
            writeString(method)
            // A null body is written as a null array, which createByteArray reads back as null.
            writeByteArray(body)
            // The count goes before the key/value pairs so the reader knows how many pairs to
            // read.
            writeInt(headers.size)
            headers.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            writeString(timestamp)
        }
    }

    companion object CREATOR : Parcelable.Creator<NativeRequest> {
        override fun createFromParcel(parcel: Parcel): NativeRequest {
            return parcel.run {
                val mapSize: Int
                // Arguments are evaluated in order, matching the write order; a null url here
                // makes !! throw.
                NativeRequest(
                    readInt(),
                    readString()!!,
                    readString(),
                    createByteArray(),
                    HashMap<String, String>().apply {
                        mapSize = readInt()
                        repeat(mapSize) {
                            // Null keys or values read back as empty strings.
                            put(readString() ?: "", readString() ?: "")
                        }
                    },
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<NativeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
