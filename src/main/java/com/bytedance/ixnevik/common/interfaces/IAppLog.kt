/*
 * Declares an interface with no members for implementers to provide.
 */
package com.bytedance.ixnevik.common.interfaces

interface IAppLog {
}
