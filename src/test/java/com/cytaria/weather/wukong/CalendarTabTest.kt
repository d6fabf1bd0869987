/*
 * Robolectric tests that start MainActivity and drive the calendar tab through its views: taps and
 * swipes on the grid, the back-to-today icon, the date dialog, the almanac and fortune panels, and
 * the ad flags. Most checks go through assertShows(), which compares the header's title and lunar
 * text with LunarUtil for an expected date and expects the today icon to be visible only when that
 * date is not today. Expected dates follow the real clock through CalendarUtil.today(), and
 * start() runs 200 ms of looper time so delayed setup has finished.
 */
package com.cytaria.weather.wukong

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.TextView
import com.cytaria.weather.wukong.ui.MainActivity
import com.cytaria.weather.wukong.ui.calendar.WKAlmanacActivity
import com.cytaria.weather.wukong.ui.wb.WebActivity
import com.gzh.base.YSky
import com.nlf.calendar.Solar
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.CalendarUtil
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.LunarUtil

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    private val today = CalendarUtil.today()
    /**
     * A day in today's month that is never today: the 1st, or the 2nd when today is the 1st.
     */
    private val otherDay = intArrayOf(today[0], today[1], if (today[2] == 1) 2 else 1)

    /**
     * Tests switch the YSky flags off; turning both back on restores the default for the next
     * test.
     */
    @After
    fun resetAds() {
        YSky.show = true
        YSky.tagApp = true
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so views
     * are measured before touches.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun start() = launch().also { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun assertShows(activity: Activity, date: IntArray) {
        val parts = LunarUtil.lunarParts(date[0], date[1], date[2])
        assertEquals("${date[0]}年${date[1]}月" + parts[0] + parts[1], activity.text(R.id.tv_title) + activity.text(R.id.tv_lunarDay))
        // contentEquals compares the arrays' values, since == on IntArray compares identity.
        assertEquals(!date.contentEquals(today), activity.findViewById<View>(R.id.iv_today).visibility == View.VISIBLE)
    }

    /** Down, move and up on the grid, at fractions of its size. */
    private fun touch(activity: Activity, x: Float, y: Float, toX: Float = x) {
        val grid = activity.findViewById<View>(R.id.calendarView)
        val time = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // Events share one down time and come 10 ms apart, with x moving halfway and then
            // fully to toX, so one call is a tap when toX equals x and a sideways drag otherwise.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10L, action, (x + (toX - x) * i / 2) * grid.width, y * grid.height, 0))
        }
        idle()
    }

    /**
     * Forward drags right to left, from 80% to 20% of the width, which the grid takes as the next
     * month; backward drags the other way.
     */
    private fun swipe(activity: Activity, forward: Boolean) = touch(activity, if (forward) 0.8f else 0.2f, 0.5f, if (forward) 0.2f else 0.8f)

    /** Taps otherDay's cell: a weekday row, then weeks from Sunday. */
    private fun tapOtherDay(activity: Activity) {
        // DAY_OF_WEEK is 1 for Sunday, so adding 5 matches the view's first + day + 6: a month
        // starting on Tuesday (3) and day 2 gives cell 10, column 3, row 1.
        val cell = Calendar.getInstance().apply { clear(); set(today[0], today[1] - 1, 1) }.get(Calendar.DAY_OF_WEEK) + otherDay[2] + 5
        // Adding 0.5 aims at the cell's centre; dividing by 7 columns and 7 rows gives fractions
        // of the grid.
        touch(activity, (cell % 7 + 0.5f) / 7, (cell / 7 + 0.5f) / 7)
    }

    /**
     * Lenient Calendar fields roll an offset past December or before January into the next or
     * previous year. The array holds that month's year, month from 1 and last day.
     */
    private fun month(offset: Int) = Calendar.getInstance().apply { set(today[0], today[1] - 1 + offset, 1) }
        .let { intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.getActualMaximum(Calendar.DAY_OF_MONTH)) }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * setView() puts the picker as the first child of the dialog's android.R.id.custom frame.
     */
    private fun picker() = dialog().findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as DatePicker

    /**
     * The month is the picker's own, counted from 0.
     */
    private fun pickerDate() = picker().run { listOf(year, month, dayOfMonth) }

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        // Dialog buttons deliver their click through a posted message, so the listener runs only
        // after idle().
        idle()
    }

    @Test
    fun opensOnTodayAndClosesTheLoadingDialogAfterSetup() {
        val activity = launch()
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(activity.getString(2131820713), shadowOf(loading).message)
        assertTrue(loading.isShowing && activity.text(R.id.tv_title).isEmpty())
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertFalse(loading.isShowing)
        assertShows(activity, today)
        val lunar = Solar.fromYmd(today[0], today[1], today[2]).lunar
        assertEquals("第" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) + "周 星期" + lunar.weekInChinese + " 宜忌", activity.text(R.id.tv_week))
        assertEquals(lunar.yearInGanZhi + "年 " + lunar.dayInChinese + "日[属" + lunar.yearShengXiao + "]", activity.text(R.id.tv_attributes))
        // Building and destroying a second activity, then running the delayed work, passes only if
        // that work does not throw after destroy.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    @Test
    fun pickingADaySelectsIt() {
        val activity = start()
        tapOtherDay(activity)
        assertShows(activity, otherDay)
    }

    @Test
    fun swipingPagesMonthsForwardThenBack() {
        val activity = start()
        swipe(activity, true)
        // The expected dates are next month's 1st, then today on returning, then the previous
        // month's last day rather than its 1st.
        assertShows(activity, month(1).also { it[2] = 1 })
        swipe(activity, false)
        assertShows(activity, today)
        swipe(activity, false)
        assertShows(activity, month(-1))
    }

    @Test
    fun backToTodayButtonReturnsToToday() {
        val activity = start()
        tapOtherDay(activity)
        activity.click(R.id.iv_today)
        assertShows(activity, today)
    }

    @Test
    fun dateDialogSetsThePickedDateOrToday() {
        val activity = start()
        activity.click(R.id.tv_title)
        // The picker opens on today, with its month from 0.
        assertEquals(listOf(today[0], today[1] - 1, today[2]), pickerDate())
        picker().updateDate(2024, 2, 15)
        press(AlertDialog.BUTTON_POSITIVE)
        // A fixed date makes every header field exact, unlike the checks that follow today.
        assertEquals("2024年3月 二月初六 第11周 星期五 宜忌 甲辰年 初六日[属龙]",
            listOf(R.id.tv_title, R.id.tv_lunarDay, R.id.tv_week, R.id.tv_attributes).joinToString(" ") { activity.text(it) })
        assertShows(activity, intArrayOf(2024, 3, 15))

        activity.click(R.id.tv_title)
        // Reopening starts from the last picked date, March held as 2.
        assertEquals(listOf(2024, 2, 15), pickerDate())
        press(AlertDialog.BUTTON_NEUTRAL)
        assertShows(activity, today)
        // After returning to today, paging back again shows the previous month's last day, as in
        // the swiping test.
        swipe(activity, false)
        assertShows(activity, month(-1))
    }

    @Test
    fun almanacOpensForTheSelectedDay() {
        val activity = start()
        tapOtherDay(activity)
        activity.click(R.id.ll_lunarDay)
        // The analytics call is seen through the log line MobclickAgent writes, whose event id
        // ends in lunar.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg.endsWith("lunar") })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WKAlmanacActivity::class.java.name, intent.component!!.className)
        // The almanac opens for the tapped day, not today.
        assertArrayEquals(otherDay, intent.getIntArrayExtra("time"))

        val almanac = Robolectric.buildActivity(WKAlmanacActivity::class.java, Intent().putExtra("time", intArrayOf(2024, 3, 15))).setup().get()
        // The content root holds the ScrollView, whose only child is the text.
        val page = ((almanac.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text
        val lunar = Solar.fromYmd(2024, 3, 15).lunar
        assertEquals("黄历", almanac.title)
        for (part in listOf("2024年3月15日", "二月初六", "甲辰年 属龙", "宜：" + lunar.dayYi.joinToString(" "), "忌：" + lunar.dayJi.joinToString(" "))) {
            // The part is the assertion message, so a failure names what is missing.
            assertTrue(part, page.contains(part))
        }
    }

    @Test
    fun fortunePanelOpensItsPageOnceForAQuickDoubleTap() {
        val activity = start()
        activity.click(R.id.ll_sm)
        // The test clock is paused, so no time passes between the clicks and only the first may
        // start an activity.
        activity.click(R.id.ll_sm)
        val intent = shadowOf(activity).nextStartedActivity
        // A second started activity fails here.
        assertNull(shadowOf(activity).nextStartedActivity)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("八字算命", page.title)
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://fortune.example/yishengbazixiangpi/index?channel=YOUR_CHANNEL_ID", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun adAndBottomPanelShowOnlyWithBothFlagsOn() {
        var activity = start()
        assertEquals("广告", activity.findViewById<ViewGroup>(R.id.fl_a_container).let { (it.getChildAt(0) as TextView).text })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_botoom).visibility)
        YSky.tagApp = false
        activity = start()
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.fl_a_container).childCount)
        // Turning tagApp off alone must leave the ad container empty and hide the bottom panel.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_botoom).visibility)
    }

    @Test
    fun showingTheTabAgainRunsSetupOnce() {
        val activity = launch()
        val fragment = activity.fragmentManager.fragments[0]
        // commitNow() applies each transaction at once, so hide and show need no looper idle
        // between them.
        activity.fragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.fragmentManager.beginTransaction().show(fragment).commitNow()
        assertShows(activity, today)
        tapOtherDay(activity)
        // Showing the fragment again, even through a direct onHiddenChanged(false), must keep the
        // picked day and must not add a second ad, so the container keeps one child.
        fragment.onHiddenChanged(false)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertShows(activity, otherDay)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.fl_a_container).childCount)
    }
}
