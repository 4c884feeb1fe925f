/*
 * Plain data holder, kept from code shrinking by @Keep, carrying a user context object and a
 * strategy name.
 */
package com.tiktok.ttm;

import androidx.annotation.Keep;

@Keep
public class TTMContext {
    public Object userContextData; // 用户上下文对象
    public String strategyName; // 策略名称
}
