package com.bytedance.lynx.hybrid.param

/** The base of the hybrid kit's init params (KitInitParams). */
abstract class BaseInitParams
