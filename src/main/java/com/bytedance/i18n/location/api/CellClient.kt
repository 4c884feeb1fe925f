/*
 * Declares CellClient, an empty interface with no members to implement.
 */
package com.bytedance.i18n.location.api

interface CellClient
