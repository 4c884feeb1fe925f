// Stand-in for the settings SDK's request model: what the SDK hands a settings request service; its callers pass it through unread.
package com.bytedance.news.common.settings.api.model

class SettingsRequestModel
