/*
 * Declares an interface with no members that classes can implement as a type tag.
 */
package com.ss.android.ugc.aweme

interface SAFFragmentMarker
