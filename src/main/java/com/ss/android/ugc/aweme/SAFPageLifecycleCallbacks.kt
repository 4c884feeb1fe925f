/*
 * Declares page lifecycle callbacks, and each one receives a Page2 model. None has a default body,
 * so every implementer must provide all of them. The callbacks that deal with state also take a
 * Bundle, which is nullable in each of them, so implementations must handle a missing bundle.
 */
package com.ss.android.ugc.aweme

import android.os.Bundle
import app.page2.Page2

interface SAFPageLifecycleCallbacks {

  fun onPageLoad(pageModel: Page2)

  fun onPageShow(pageModel: Page2)


  fun onPageCreate(pageModel: Page2)


  fun onPagePostCreate(pageModel: Page2, state: Bundle?)

  fun onPageDestroyView(pageModel: Page2)

  fun onPageDestroy(pageModel: Page2)

  fun onPageStart(pageModel: Page2)

  fun onPageStop(pageModel: Page2)

  fun onPageStopped(pageModel: Page2)

  fun onPageResume(pageModel: Page2)

  fun onPagePause(pageModel: Page2)

  fun onPageRestoreState(pageModel: Page2, savedInstanceState: Bundle?)

  /**
   * Unlike SAFLifecycleListener.onSaveState, the out bundle here may be null.
   */
  fun onPageSaveInstanceState(pageModel: Page2, outState: Bundle?)

  fun onPageAttach(pageModel: Page2)

  fun onPageDetach(pageModel: Page2)

  fun onPageAppear(pageModel: Page2)

  fun onPageDisappear(pageModel: Page2)

  fun onPageHide(pageModel: Page2)

  fun onPageFinish(pageModel: Page2)

  fun onPagePreSaveState(pageModel: Page2, state: Bundle?)

  fun onPageSaveAll(pageModel: Page2, state: Bundle?)

  fun onPageRestore(pageModel: Page2, state: Bundle?)

  fun onPageRecreate(pageModel: Page2, state: Bundle?)
}
