/*
 * Lists verify outcome states; each value equals its ordinal, 0 to 2.
 */
package com.bytedance.pipo.verify.result

enum class VerifyResultState(val value: Int) {
    SUCCEED(0),
    ERROR(1),
    PENDING(2)
}
