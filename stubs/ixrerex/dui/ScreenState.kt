// Stand-in for the identity verification SDK's flow screens that a retry goes back to: the scan, or the scan with the liveness check.
package ixrerex.dui

enum class ScreenState { SCAN, SCAN_JALLELOR }
