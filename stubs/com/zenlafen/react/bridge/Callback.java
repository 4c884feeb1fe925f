// Stand-in for the Lynx SDK's bridge callback: answers a page's call with its arguments.
package com.zenlafen.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
