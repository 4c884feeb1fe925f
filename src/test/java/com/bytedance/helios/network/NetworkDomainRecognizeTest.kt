package com.bytedance.helios.network

import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkDomainRecognizeTest {

    @Test
    fun cdnByPathFragmentOrDomainSuffixFromTheNetworkConfig() {
        // No Helios settings handed in: the network config's own CDN lists apply.
        assertTrue(NetworkDomainRecognize.isCdn("api.example", "/tos-media/a.png"))
        assertTrue(NetworkDomainRecognize.isCdn("v16.media-cdn.example", "/video/1"))
        assertFalse(NetworkDomainRecognize.isCdn("api.example", "/user/profile"))
        // The negative answer is remembered for the domain, but a CDN path still counts.
        assertTrue(NetworkDomainRecognize.isCdn("api.example", "/tos-x/b.png"))
    }

    @Test
    fun anInactiveRuleEngineLeavesTheDomainUnrecognized() {
        // The first rule's name-list lookup cannot be decided, so no result (not the default) comes back.
        assertNull(NetworkDomainRecognize.domainIdentityRecognize("www.example"))
    }
}
