/*
 * Listener for the lifecycle stages of a SAFFragmentHost. Every method receives the fragment. The
 * create, view-created, restore and save stages also receive a Bundle, and each of those Bundle
 * parameters is nullable.
 */
package com.ss.android.ugc.aweme

import android.os.Bundle

interface SafFragmentCallbacks {

  fun onActivityCreated(fragment: SAFFragmentHost, savedInstanceState: Bundle?)

  fun onDestroyView(fragment: SAFFragmentHost)

  fun onDetach(fragment: SAFFragmentHost)

  fun onViewCreated(fragment: SAFFragmentHost, savedInstanceState: Bundle?)

  fun onStart(fragment: SAFFragmentHost)

  fun onStop(fragment: SAFFragmentHost)

  fun onResume(fragment: SAFFragmentHost)

  /**
   * outState is nullable, so implementers must cope with no Bundle being passed.
   */
  fun onSaveInstanceState(fragment: SAFFragmentHost, outState: Bundle?)

  fun onPause(fragment: SAFFragmentHost)

  fun onAttach(fragment: SAFFragmentHost)

  fun onCreate(fragment: SAFFragmentHost)

  fun onDestroy(fragment: SAFFragmentHost)

  fun onPreCreate(fragment: SAFFragmentHost)

  fun onSaveState(fragment: SAFFragmentHost, outState: Bundle?)

  fun onRestoreState(fragment: SAFFragmentHost, savedInstanceState: Bundle?)

  fun onViewDestroyed(fragment: SAFFragmentHost)

  fun onDetachStart(fragment: SAFFragmentHost)

  fun onSaveViewState(fragment: SAFFragmentHost, outState: Bundle?)

  fun onStartWindow(fragment: SAFFragmentHost)

  fun onAttachCompleted(fragment: SAFFragmentHost)

  fun onPostDestroy(fragment: SAFFragmentHost)

  fun onHide(fragment: SAFFragmentHost)

  fun onRestoreViewState(fragment: SAFFragmentHost, savedInstanceState: Bundle?)
}
