// Stand-in for the settings SDK's InstanceCreator: builds a settings default class.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}
