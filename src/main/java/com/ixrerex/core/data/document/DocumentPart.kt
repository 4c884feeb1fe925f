/*
 * Describes one side of a credential, with its scan modes and NFC flag, either directly or parsed
 * from JSON. The JSON constructor converts each entry of the extraction array to a ScanMode
 * through parseScanMode.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.util.map
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.Serializable
import org.json.JSONObject

public class DocumentPart(
    public val side: IxrerexCredentialPart,
    public val extraction: List<ScanMode>,
    public val nfc: Boolean
): Serializable {

    /**
     * A missing side key or unknown side name throws; a missing extraction array gives an empty
     * list, and a missing nfc flag gives false.
     */
    public constructor(jsonObject: JSONObject) : this(
        side =IxrerexCredentialPart.valueOf(jsonObject.getString("side")),
        extraction = jsonObject.optJSONArray("extraction")?.map(::parseScanMode) ?: emptyList(),
        nfc = jsonObject.optBoolean("nfc", false),
    )

    private companion object {
        // Enum valueOf matches names exactly, so "mrz" would throw where "MRZ" would not.
        private fun parseScanMode(s: String): ScanMode {
            return ScanMode.valueOf(s)
        }
    }
}
