/*
 * Builds a scrolling text page for one solar date from the "time" extra, drawing on three lunar
 * sources for that date. LunarUtil gives the lunar month and day, LunarCalendar (through a date
 * string parsed back to a Date) gives the year's ganzhi and zodiac, and Solar gives the day's yi
 * and ji lists.
 */
package com.cytaria.weather.wukong.ui.calendar

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.cytaria.weather.wukong.util.WTDateUtil
import com.nlf.calendar.Solar
import u7ac8u7229.u7229u98b1.u8836u9c45u9f15.LunarCalendar
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.LunarUtil

/** The almanac of the date given under "time" as [year, month, day]. */
class WKAlmanacActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra throws at !!, and an array shorter than three ints throws on
        // destructuring.
        val (year, month, day) = intent.getIntArrayExtra("time")!!
        val lunarParts = LunarUtil.lunarParts(year, month, day)
        // Month and day are not zero-padded, yet the yyyy-MM-dd pattern still parses them.
        val lunarCalendar = LunarCalendar.fromDate(WTDateUtil.strToDate("$year-$month-$day", "yyyy-MM-dd"))
        val lunar = Solar.fromYmd(year, month, day).lunar
        val text = TextView(this)
        text.textSize = 18f
        text.setPadding(32, 32, 32, 32)
        text.text = "${year}年${month}月${day}日\n农历" + lunarParts[0] + lunarParts[1] +
            "\n" + lunarCalendar.yearGanzhi + "年 属" + lunarCalendar.zodiac +
            "\n\n宜：" + lunar.dayYi.joinToString(" ") + "\n\n忌：" + lunar.dayJi.joinToString(" ")
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
