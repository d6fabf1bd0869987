package com.cytaria.weather.wukong.util

import java.util.Calendar

object WTDateUtils {

    /** The weekday of a date, e.g. "星期五". */
    fun getWeek(year: Int, month: Int, day: Int): String {
        return "星期" + "日一二三四五六"[WTCalendarUtils.calendar(year, month, day).get(Calendar.DAY_OF_WEEK) - 1]
    }
}
