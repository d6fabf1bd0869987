// Stand-in for the ad SDK's native ad loader (not served): load() shows a plain "广告" placeholder.
package com.gzh.luck.na_and_vi

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

class LuckSource private constructor(private val builder: Builder) {

    fun load() {
        val container = builder.viewGroup ?: return
        val placeholder = TextView(builder.activity)
        placeholder.text = "广告"
        container.addView(placeholder)
    }

    class Builder(val activity: Activity, val slot: String) {
        var viewGroup: ViewGroup? = null
        var preload = false

        fun setViewGroup(viewGroup: ViewGroup) = apply { this.viewGroup = viewGroup }

        fun setPreload(preload: Boolean) = apply { this.preload = preload }

        fun builder() = LuckSource(this)
    }
}
