/*
 * Holds a signature record (mode, version, key format and Base64 payload) and converts it to and
 * from a JSON string. getKey and getLabel both produce that JSON, and Parser.parse reads the same
 * four keys back. The payload can be Base64-decoded and then parsed as an X.509 certificate.
 */
package app.sdk.core

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import org.json.JSONObject

class SignatureData(
    val type: ModeType,
    val version: Int,
    val dataType: KeyFormat,
    val data: String,
) : Identifiable {
    /**
     * This JSON round-trips through parse only if type and dataType print as names that their
     * valueOf accepts.
     */
    override fun getKey(): String =
        JSONObject()
            .put("data", data)
            .put("datatype", dataType)
            .put("type", type)
            .put("version", version).toString()
    override fun getLabel(): String =
        getKey()

    /**
     * NO_WRAP expects text without line breaks, and malformed Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    fun decodeData(): ByteArray = Base64.decode(data, Base64.NO_WRAP)

    fun certificate(): Certificate {
        val certificateFactory = CertificateFactory.getInstance(
            "X.509"
        )
        val certificateInputStream = ByteArrayInputStream(decodeData())
        // Throws CertificateException when the decoded bytes do not form a certificate.
        return certificateFactory.generateCertificate(certificateInputStream)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignatureData

        if (type != other.type) return false
        if (version != other.version) return false
        if (dataType != other.dataType) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + version
        result = 31 * result + dataType.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return CharAppender.appendWithChar(StringBuilder()
            .append("SignatureData(type=")
            .append(type)
            .append(", version=")
            .append(version)
            .append(", dataType=")
            .append(dataType)
            .append(", data="),
            data, ')')
            .toString()
    }

    companion object Parser {
        /**
         * A missing key or a non-integer version throws JSONException, and an unknown type or
         * datatype name throws IllegalArgumentException from valueOf.
         */
        fun parse(source: String): SignatureData {
            val jsonObject = JSONObject(source)
            val data = jsonObject.getString("data")
            val dataType = KeyFormat.valueOf(jsonObject.getString("datatype"))
            val type = ModeType.valueOf(jsonObject.getString("type"))
            val version = jsonObject.getInt("version")
            return SignatureData(type, version, dataType, data)
        }
    }
}
