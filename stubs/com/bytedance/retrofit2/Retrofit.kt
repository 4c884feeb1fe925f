// Stand-in for the in-house HTTP SDK's Retrofit: the served retrofit2.Retrofit under the SDK's name.
package com.bytedance.retrofit2

typealias Retrofit = retrofit2.Retrofit
