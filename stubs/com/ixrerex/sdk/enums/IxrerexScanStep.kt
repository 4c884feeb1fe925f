// Stand-in for the identity verification SDK's scan steps: preparing the camera, a picture taken, and a scan to take again.
package com.ixrerex.sdk.enums

enum class IxrerexScanStep { PREPARE, IMAGE_TAKEN, RETRY }
