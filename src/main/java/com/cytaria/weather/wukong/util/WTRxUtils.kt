package com.cytaria.weather.wukong.util

import android.os.SystemClock
import android.view.View

object WTRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs the event on a click, but not on a second click within a second of the last one run. */
    fun doubleClick(view: View, event: OnEvent) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= 1000) {
                last = now
                event.onEventClick()
            }
        }
    }
}
