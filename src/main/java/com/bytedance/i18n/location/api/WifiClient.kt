/*
 * Declares WifiClient, an empty interface that DefaultWifiClient implements without members.
 */
package com.bytedance.i18n.location.api

interface WifiClient
