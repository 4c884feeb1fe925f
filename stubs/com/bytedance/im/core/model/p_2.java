// Stand-in for the IM SDK's conversation list change info, delivered to conversation observers.
package com.bytedance.im.core.model;

public class p_2 {
}
