// Stand-in for the privacy SDK's lazy-init service: what the cert check runs once when the service is registered.
package com.bytedance.bpea.core

interface IBPEALazyInit {
    fun a()
}
