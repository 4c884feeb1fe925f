/*
 * Declares an empty interface for a VK service, with no members.
 */
package com.bytedance.tpsw.api.vk

interface IVKService
