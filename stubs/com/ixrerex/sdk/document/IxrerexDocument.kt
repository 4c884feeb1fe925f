// Stand-in for the identity verification SDK's documents: a document to verify, and a digital one (a file the user uploads) with its title.
package com.ixrerex.sdk.document

import java.io.Serializable

open class IxrerexDocument : Serializable

class IxrerexDigitalDocument(val title: String) : IxrerexDocument()
