// Stand-in for the MelveRen network SDK's per-request info, the type argument of its hooks.
package com.bytedance.ttnet.http

open class HttpRequestInfo
