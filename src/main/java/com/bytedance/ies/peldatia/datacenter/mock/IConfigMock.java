/*
 * Returns a mock value for a string key; what get returns depends on the implementation.
 */
package com.bytedance.ies.peldatia.datacenter.mock;

public interface IConfigMock {
    Object get(String str);
}
