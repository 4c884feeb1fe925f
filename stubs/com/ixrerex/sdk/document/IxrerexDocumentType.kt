// Stand-in for the identity verification SDK's physical document types.
package com.ixrerex.sdk.document

enum class IxrerexDocumentType { PASSPORT, DRIVING_LICENSE, ID_CARD, VISA }
