// Stand-in for the ad SDK's settings (not served): two plain flags, on by default, and no decoding.
package com.gzh.base

object YSky {
    const val XT_NATIVE = "native"

    var show = true

    var tagApp = true

    fun getYIsShow() = show

    fun isYTagApp() = tagApp

    fun decode(value: String) = value

    fun findXBeanByPositionId(positionId: String) = positionId
}
