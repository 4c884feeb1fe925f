// Stand-in for the IM SDK's delete result: how a message deletion ended.
package com.bytedance.im.core.model;

public enum DeleteResult {
    SUCCESS,
    SKIPPED,
    FAILED
}
