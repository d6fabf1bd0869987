/*
 * Draws a month as a seven-column grid, a weekday header row over six week rows, and turns taps
 * and sideways flings into day choice and month paging. Its state is position (year*12 + month -
 * 1, or -1 before any month) and selectedDay; year(), month(), lastDay() and firstWeekday() are
 * worked out from position on each call. refresh(), setDate(), setToday() and flings all go
 * through show(), which stores the state, redraws and tells the pager listener of a new month,
 * while a tap tells the choose listener.
 */
package com.cytaria.weather.wukong.calendarcore.weiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.cytaria.weather.wukong.util.WTCalendarUtils
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.min
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.OnPagerChangeListener
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.OnSingleChooseListener
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.CalendarDate

/** The month grid, one page a month, paged by a sideways swipe; position counts months from year 0. */
class CalendarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The month that refresh() shows, as "2026.12". */
    var yearMonth = ""
    /** Today, as "2026.12.17". */
    var currentDate = ""
    /**
     * -1 means no month yet, so onDown refuses gestures and onDraw draws nothing; for 2024.3 it
     * becomes 2024*12 + 2 = 24290.
     */
    private var position = -1
    private var selectedDay = 0
    private var pagerListener: OnPagerChangeListener? = null
    private var chooseListener: OnSingleChooseListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning false while position is -1 drops the rest of that gesture, so no tap or fling
        // works before a month is shown.
        override fun onDown(e: MotionEvent) = position >= 0

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Inverts onDraw's cell = first + day + 6, with row 0 as the header: with first = 5, a
            // tap in row 1, column 5 gives 7 - 7 + 5 - 5 + 1 = 1.
            val day = (e.y / cellHeight()).toInt() * 7 - 7 + (e.x / cellWidth()).toInt() - firstWeekday() + 1
            // Header cells and blanks before the 1st or after the last day fall outside this range
            // and are ignored, but the tap is still consumed.
            if (day in 1..lastDay()) {
                selectedDay = day
                invalidate()
                chooseListener?.onSingleChoose(this@CalendarView, CalendarDate(intArrayOf(year(), month(), day)))
            }
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) {
                return false
            }
            // A leftward fling (negative velocityX) goes to the next month and a rightward one to
            // the previous, always selecting the 1st; December plus one rolls into the next year's
            // January through the arithmetic alone.
            show(position + if (velocityX < 0) 1 else -1, 1)
            return true
        }
    })

    /**
     * Division and remainder undo year*12 + month - 1: 24290 gives year 2024 and month 3.
     */
    private fun year() = position / 12

    private fun month() = position % 12 + 1

    private fun lastDay() = WTCalendarUtils.getLastDayOfMonth(year(), month())

    /** The column of the month's 1st, 0 for Sunday. */
    private fun firstWeekday() = WTCalendarUtils.calendar(year(), month(), 1).get(Calendar.DAY_OF_WEEK) - 1

    private fun cellWidth() = width / 7f

    /**
     * Seven rows: one header and six weeks, enough for a 31-day month starting on Saturday (cell 6
     * + 31 + 6 = 43, row 6).
     */
    private fun cellHeight() = height / 7f

    /**
     * A part that is not a number throws NumberFormatException.
     */
    private fun parse(date: String) = date.split(".").map { it.toInt() }

    /** The listener hears of each change of month. */
    private fun show(newPosition: Int, day: Int) {
        // Compared before assigning, so the listener is told only of a new month, not of another
        // day in the same month.
        val changed = newPosition != position
        position = newPosition
        selectedDay = day
        invalidate()
        if (changed) {
            pagerListener?.onPagerChanged(position, intArrayOf(year(), month()))
        }
    }

    /** Shows yearMonth, with today selected when it falls in that month, else the 1st. */
    fun refresh() {
        val (year, month) = parse(yearMonth)
        val today = parse(currentDate)
        // Today's day is used only when both year and month match.
        show(year * 12 + month - 1, if (today[0] == year && today[1] == month) today[2] else 1)
    }

    fun setDate(year: Int, month: Int, day: Int) = show(year * 12 + month - 1, day)

    fun setToday() {
        val (year, month, day) = parse(currentDate)
        setDate(year, month, day)
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerListener = listener
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        chooseListener = listener
    }

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        if (position < 0) {
            return
        }
        val w = cellWidth()
        val h = cellHeight()
        // Text a third of the row height; the baseline at y + textSize/3 puts the glyphs near the
        // cell's centre.
        paint.textSize = h / 3
        paint.color = Color.GRAY
        "日一二三四五六".forEachIndexed { i, name -> canvas.drawText(name.toString(), w * i + w / 2, h / 2 + paint.textSize / 3, paint) }
        val today = parse(currentDate)
        val first = firstWeekday()
        for (day in 1..lastDay()) {
            // Day 1 lands in row 1 at column first: with first = 3, cell 10 is column 3, row 1.
            val cell = first + day + 6
            val x = cell % 7 * w + w / 2
            val y = cell / 7 * h + h / 2
            paint.color = if (day == selectedDay) Color.rgb(198, 40, 40) else Color.rgb(187, 222, 251)
            // The selected day gets a red circle and today a light blue one; when both fall on one
            // day, red wins.
            if (day == selectedDay || today == listOf(year(), month(), day)) {
                canvas.drawCircle(x, y, min(w, h) * 0.45f, paint)
            }
            paint.color = if (day == selectedDay) Color.WHITE else Color.BLACK
            canvas.drawText(day.toString(), x, y + paint.textSize / 3, paint)
        }
    }
}
