// Stand-in for the identity verification SDK's updates during a document scan: the hints the scan gives the user.
package com.ixrerex.sdk.enums

enum class IxrerexScanUpdate { HOLD_STILL, TILT, CENTER_ID, HOLD_STRAIGHT, MOVE_CLOSER, TOO_CLOSE }
