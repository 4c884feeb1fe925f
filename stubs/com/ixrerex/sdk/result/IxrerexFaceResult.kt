// Stand-in for the identity verification SDK's face result: whether the face check passed.
package com.ixrerex.sdk.result

class IxrerexFaceResult(val passed: Boolean? = null)
