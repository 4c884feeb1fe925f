// Stand-in for the common utility SDK's string encoder: the request-field encoder (MixEncoder) under the name its callers use.
package com.bytedance.common.utility

typealias StringEncoder = MixEncoder
