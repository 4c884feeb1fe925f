// Stand-in for the JS engine SDK's bridge values: a worker page passes and takes the same maps and arrays as a Lynx page, so these are the Lynx SDK's bridge values.
package com.bytedance.vmsdk.jsbridge.utils

typealias ReadableMap = com.zenlafen.react.bridge.ReadableMap
typealias WritableMap = com.zenlafen.react.bridge.WritableMap
typealias ReadableArray = com.zenlafen.react.bridge.ReadableArray
typealias WritableArray = com.zenlafen.react.bridge.WritableArray
typealias JavaOnlyMap = com.zenlafen.react.bridge.JavaOnlyMap
typealias JavaOnlyArray = com.zenlafen.react.bridge.JavaOnlyArray
typealias ReadableType = com.zenlafen.react.bridge.ReadableType
