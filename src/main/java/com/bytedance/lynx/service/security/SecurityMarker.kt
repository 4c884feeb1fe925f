/*
 * An empty open interface that other types can implement only as a marker.
 */
package com.bytedance.lynx.service.security

open interface SecurityMarker{

}
