// Stand-in for the identity verification SDK's ways to take a document: by camera or from a file.
package com.ixrerex.sdk.enums

enum class IxrerexAcquireMode { CAMERA, FILE }
