// Stand-in for the IM SDK's message property item: one entry of a message's property lists.
package com.bytedance.im.core.model;

public class t0_2 {
}
