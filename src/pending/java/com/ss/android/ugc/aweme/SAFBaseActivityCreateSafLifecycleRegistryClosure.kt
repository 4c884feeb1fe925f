/*
 * Declares a subclass of SAFLifecycleRegistry with no body of its own.
 */
package com.ss.android.ugc.aweme

class SAFBaseActivityCreateSafLifecycleRegistryClosure : SAFLifecycleRegistry()
