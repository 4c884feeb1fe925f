/*
 * An empty interface that PermissionPopUpService implements as its service type.
 */
package com.bytedance.helios.apimonitor.permission

interface IPermissionPopUpService
