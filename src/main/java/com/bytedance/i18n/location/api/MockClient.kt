/*
 * Declares MockClient, an empty interface that DefaultMockClient implements without members.
 */
package com.bytedance.i18n.location.api

interface MockClient
