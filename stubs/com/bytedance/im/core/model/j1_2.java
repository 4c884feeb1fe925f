// Stand-in for the IM SDK's member read index info: a member's uid and the lowest and highest message index it has read.
package com.bytedance.im.core.model;

public class j1_2 {
    private final long uid;
    private final long minIndex;
    private final long maxIndex;

    public j1_2(long uid, long minIndex, long maxIndex) {
        this.uid = uid;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    /** The lowest read index. */
    public long d() { return minIndex; }

    /** The highest read index. */
    public long e() { return maxIndex; }

    /** The member's uid. */
    public long g() { return uid; }
}
