package com.bytedance.tts.pigeon.container.component

/**
 * container playload中的配置和数据
 * 业务组件向上游提供的注册能力
 */
interface IPigeonComponentApi
