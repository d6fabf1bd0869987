/*
 * Checks the date helpers on fixed dates whose answers do not depend on today: the first day of a
 * lunar year, a Friday in the second lunar month, and February's length in the leap year 2024 (29)
 * and in 2023 (28).
 */
package com.cytaria.weather.wukong

import com.cytaria.weather.wukong.util.WTCalendarUtils
import com.cytaria.weather.wukong.util.WTDateUtil
import com.cytaria.weather.wukong.util.WTDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import u7ac8u7229.u7229u98b1.u8836u9c45u9f15.LunarCalendar
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.LunarUtil

class DateRulesTest {

    @Test
    fun lunarAndSolarRulesOnKnownDates() {
        assertEquals(listOf("正月", "初一"), LunarUtil.lunarParts(2024, 2, 10).toList())
        // The month "2" is not padded, yet the yyyy-MM-dd pattern accepts it.
        val newYear = LunarCalendar.fromDate(WTDateUtil.strToDate("2024-2-10", "yyyy-MM-dd"))
        assertEquals("甲辰 初一 龙", newYear.yearGanzhi + " " + newYear.lunarDayText + " " + newYear.zodiac)
        assertEquals(listOf("二月", "初六"), LunarUtil.lunarParts(2024, 3, 15).toList())
        assertEquals("星期五", WTDateUtils.getWeek(2024, 3, 15))
        assertEquals(29, WTCalendarUtils.getLastDayOfMonth(2024, 2))
        assertEquals(28, WTCalendarUtils.getLastDayOfMonth(2023, 2))
    }
}
