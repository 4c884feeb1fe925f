// Stand-in for the identity verification SDK's scan modes: a face, a face with the liveness check, or a picture the user takes.
package com.ixrerex.sdk.enums

enum class IxrerexScanMode { FACE, FACE_JALLELOR, MANUAL }
