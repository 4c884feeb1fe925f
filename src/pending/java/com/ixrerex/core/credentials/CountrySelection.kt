/*
 * Companion functions expose the default document type, variant and credential parts, each read
 * from CountrySelectionDefaults, so callers get these defaults without touching that holder.
 */
package com.ixrerex.core.credentials

import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart

class CountrySelection {

    companion object {
        /**
         * The default document type.
         */
        fun getDefaultDocType(): IxrerexDocumentType {
            return CountrySelectionDefaults.defaultDocType
        }

        /**
         * The default document variant.
         */
        fun getDefaultVariant(): IxrerexDocumentVariant {
            return CountrySelectionDefaults.defaultVariant
        }

        /**
         * The default [IxrerexCredentialPart]s.
         */
        fun getDefaultParts(): List<IxrerexCredentialPart?> {
            // The element type is nullable, so entries in the returned list may be null and
            // callers must handle that.
            return CountrySelectionDefaults.defaultParts
        }
    }
}
