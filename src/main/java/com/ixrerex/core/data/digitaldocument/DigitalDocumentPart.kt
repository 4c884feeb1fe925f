package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject
import java.io.Serializable

class DigitalDocumentPart(jsonObject: JSONObject) : Serializable {

    /**
     * Throws if "part" is missing or is not a IxrerexCredentialPart constant name, so one bad entry
     * fails the whole parse.
     */
    val part = IxrerexCredentialPart.valueOf(jsonObject.getString("part"))
    /**
     * "PDF" is mapped to FILE; any other value must match a ScanMode name exactly, or valueOf
     * throws.
     */
    val extraction = jsonObject.getString("extraction").let {
        when (it) {
            "PDF" -> ScanMode.FILE
            else -> ScanMode.valueOf(it)
        }
    }
    val options = jsonObject.optJSONObject("options")?.let {
        DigitalDocumentOptions.fromJson(it)
    } ?: DigitalDocumentOptions()

}
