package u7ac8u7229.u7229u98b1.u8836u9c45u9f15

import com.nlf.calendar.Lunar
import java.util.Date

/** The lunar side of a solar date: the year's ganzhi and zodiac, and the lunar day. */
class LunarCalendar private constructor(lunar: Lunar) {
    val yearGanzhi: String = lunar.yearInGanZhi
    val lunarDayText: String = lunar.dayInChinese
    val zodiac: String = lunar.yearShengXiao

    companion object {
        fun fromDate(date: Date) = LunarCalendar(Lunar.fromDate(date))
    }
}
