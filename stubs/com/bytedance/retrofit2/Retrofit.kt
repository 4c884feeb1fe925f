// Stand-in for the in-house HTTP SDK's Retrofit: the served retrofit2.Retrofit under the SDK's names.
package com.bytedance.retrofit2

typealias Retrofit = retrofit2.Retrofit

typealias c0_2 = retrofit2.Retrofit
