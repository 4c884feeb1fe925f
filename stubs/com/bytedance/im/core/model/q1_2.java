// Stand-in for the IM SDK's send stats: metrics delivered with a message send result.
package com.bytedance.im.core.model;

public class q1_2 {
}
