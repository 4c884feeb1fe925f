/*
 * Declares SensorClient, an empty interface that DefaultSensorClient implements without members.
 */
package com.bytedance.i18n.location.api

interface SensorClient
