// Stand-in for the identity verification SDK's scan steps: preparing the camera, and a picture taken.
package com.ixrerex.sdk.enums

enum class IxrerexScanStep { PREPARE, IMAGE_TAKEN }
