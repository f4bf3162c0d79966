/*
 * Sends process start and stop events to the delegate. The flag passes on only real changes
 * between foreground and background, so a repeated start or stop does not call the delegate again.
 */
package ru.rallerel.gelios.autooko.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import ru.rallerel.gelios.autooko.MainApp

class AppLifecycleListener(var lifecycleDelegate: MainApp.LifecycleCallback) : LifecycleObserver {
    private var appInForeground = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if(!appInForeground) {
            appInForeground = true
            lifecycleDelegate.onAppForegrounded()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        if(appInForeground) {
            appInForeground = false
            lifecycleDelegate.onAppBackgrounded()
        }
    }
}
