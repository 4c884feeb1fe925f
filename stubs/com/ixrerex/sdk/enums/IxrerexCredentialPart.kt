// Stand-in for the identity verification SDK's parts of a credential: the document's front.
package com.ixrerex.sdk.enums

enum class IxrerexCredentialPart { FRONT }
