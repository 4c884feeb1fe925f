// Stand-in for the identity verification SDK's tilt of the document during a scan (the angle the scan asks for).
package com.ixrerex.sdk.data

import java.io.Serializable

class IxrerexTiltState : Serializable
