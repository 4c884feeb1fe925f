// Stand-in for the settings SDK's process helper under its named form: the app's own process check answers.
package com.bytedance.news.common.settings.internal

typealias ProcessUtils = app.runtime3.ProcessUtils
