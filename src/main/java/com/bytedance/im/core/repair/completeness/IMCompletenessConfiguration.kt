package com.bytedance.im.core.repair.completeness

/** The IM SDK's message completeness check settings, carried in the client options; none is read here yet. */
class IMCompletenessConfiguration
