package com.bytedance.ies.bullet.service.base

/**
 * Declares an empty class with no state and only an unnamed companion object.
 */
class ReportInfo {
    companion object
}
