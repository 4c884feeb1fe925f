// Stand-in for the privacy SDK's policy decision interface: the Ixnevik service hands what the
// locator finds for it to the other services in the common proxy; none is loaded here.
package com.bytedance.pumbaa.pdp.api

interface IPolicyDecision
