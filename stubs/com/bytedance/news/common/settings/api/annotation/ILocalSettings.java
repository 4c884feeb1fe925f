// Stand-in for the settings SDK's ILocalSettings: settings kept only on the device, never updated from a server.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
