/*
 * Empty marker interface; it declares no members or behaviour.
 */
package com.ss.android.ugc.aweme

interface SafMarker {

}
