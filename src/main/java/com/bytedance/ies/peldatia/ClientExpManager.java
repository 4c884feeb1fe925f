/*
 * An empty class marked @Keep so code shrinkers keep it and its name.
 */
package com.bytedance.ies.peldatia;

import androidx.annotation.Keep;

@Keep
public class ClientExpManager {
}
