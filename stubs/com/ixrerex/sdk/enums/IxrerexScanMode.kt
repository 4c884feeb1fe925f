// Stand-in for the identity verification SDK's scan modes: a face, or a face with the liveness check.
package com.ixrerex.sdk.enums

enum class IxrerexScanMode { FACE, FACE_JALLELOR }
