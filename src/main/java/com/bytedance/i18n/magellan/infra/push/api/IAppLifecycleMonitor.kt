/*
 * Marker observer type that the push startup task looks up and registers.
 */
package com.bytedance.i18n.magellan.infra.push.api

import androidx.lifecycle.DefaultLifecycleObserver

interface IAppLifecycleMonitor : DefaultLifecycleObserver
