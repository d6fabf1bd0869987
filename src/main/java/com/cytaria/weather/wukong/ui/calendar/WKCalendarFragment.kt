/*
 * Shows a month calendar and, beside it, header text for the selected day: the title, lunar date,
 * week number, weekday and year/zodiac line. initView pads the top bar, shows a progress dialog
 * and posts init after 200 ms. init runs only once; it wires the pager, day-tap, back-to-today,
 * title-dialog and almanac listeners, then renders today. Every path that changes the selection
 * first moves the CalendarView and then calls dealData, which stores mYear/mMonth/mDay and
 * refreshes the header. isClickOrDialog is true while the date-picker dialog is open, so page
 * changes caused by a picked date do not also pick a default day through setDateDefault.
 */
package com.cytaria.weather.wukong.ui.calendar

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.weather.wukong.R
import com.cytaria.weather.wukong.calendarcore.weiget.CalendarView
import com.cytaria.weather.wukong.dialog.CalendarSelectDialog
import com.cytaria.weather.wukong.ui.base.WKBaseFragment
import com.cytaria.weather.wukong.ui.wb.WebHelper
import com.cytaria.weather.wukong.util.WTCalendarUtils
import com.cytaria.weather.wukong.util.WTDateUtil
import com.cytaria.weather.wukong.util.WTDateUtils
import com.cytaria.weather.wukong.util.WTRxUtils
import com.cytaria.weather.wukong.util.WTStatusBarUtil
import com.cytaria.weather.wukong.util.YLogUtils
import com.umeng.analytics.MobclickAgent

import u7ac8u7229.u7229u98b1.u8836u9c45u9f15.LunarCalendar
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.OnPagerChangeListener
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.OnSingleChooseListener
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.CalendarDate
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.CalendarUtil
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.LunarUtil

class WKCalendarFragment :  WKBaseFragment() ,DialogInterface.OnDismissListener{
    private var calendarSelectDialog: CalendarSelectDialog? = null
    /**
     * Set when the title is tapped and cleared in onDismiss; while true, onPagerChanged only
     * records the new position.
     */
    private var isClickOrDialog = false
    /**
     * Set before any work is done, so a later call from onHiddenChanged or the posted runnable
     * returns at once and the listeners are not registered twice.
     */
    private var isInit = false

    /**
     * The selected date, with the month as printed in the title; the almanac click handler and
     * showDialog read these values.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    /**
     * Starts at -1, so the first pager callback with a position of 0 or more takes the "future"
     * branch; if that page is the current month, setDateDefault selects today.
     */
    private var currentPosition = -1

    /**
     * Holds today's year, month and day, read once when the fragment is built; it is not refreshed
     * later, so "today" stays the day this fragment was created.
     */
    private var cDate: IntArray? = CalendarUtil.today()


    //处理数据
    private fun dealData(year: Int, month: Int, currDay: Int){
        // These are stored before any view lookup, so other handlers see the new date even if the
        // early return below is taken.
        mYear = year
        mMonth = month
        mDay = currDay

        // The back-to-today button shows only when the selection differs from cDate in any of
        // year, month or day.
        if(cDate!![0] == mYear && cDate!![1] == mMonth && cDate!![2] == mDay){
            requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.VISIBLE
        }

        // If the title view is missing, the method returns here and the lunar and week text keep
        // their old values.
        if(requireView().findViewById<TextView>(R.id.tv_title) == null){
            return
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = "$year" + "年" + month + "月"

        //获取农历日期
        getLunarDate()


    }

    private fun getLunarDate(){
        // Only the first two entries of the returned parts are used; they are joined with no
        // separator for the lunar day label.
        val dateStrs = LunarUtil.lunarParts(mYear,  mMonth, mDay)

        if(requireView().findViewById<TextView>(R.id.tv_lunarDay) == null){
            return
        }

        requireView().findViewById<TextView>(R.id.tv_lunarDay).text = dateStrs[0] + dateStrs[1]


        //获取周几,第几周
        requireView().findViewById<TextView>(R.id.tv_week).text = "第" + WTCalendarUtils.getNumberWeek(mYear,mMonth,mDay) + "周 " + WTDateUtils.getWeek(mYear,mMonth,mDay) + " 宜忌"

        //属性
        val lunarCalendar = LunarCalendar.fromDate(WTDateUtil.strToDate(mYear.toString()+"-"+ mMonth +"-"+mDay,"yyyy-MM-dd"))

        requireView().findViewById<TextView>(R.id.tv_attributes).text = lunarCalendar.yearGanzhi + "年 " + lunarCalendar.lunarDayText + "日[属" + lunarCalendar.zodiac + "]"

    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; only the delayed init is posted on it.
     */
    var mHandler: Handler = Handler()

    private fun init(){
        if(isInit){
            return
        }
        isInit = true

        // The widget takes dot-separated strings, year.month for the page and year.month.day for
        // the marked date, before refresh() redraws it.
        requireView().findViewById<CalendarView>(R.id.calendarView).yearMonth = "${cDate!![0]}.${cDate!![1]}"
        requireView().findViewById<CalendarView>(R.id.calendarView).currentDate = "${cDate!![0]}.${cDate!![1]}.${cDate!![2]}"
        requireView().findViewById<CalendarView>(R.id.calendarView).refresh()

        //注册监听
        //监听月份变化
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnPagerChangeListener(object : OnPagerChangeListener{
            override fun onPagerChanged(position: Int, dates: IntArray) {
                Log.e("position",position.toString())
                //position  >currentPosition  下个月
                //position  <currentPosition  上个月
                if(isClickOrDialog){
                    currentPosition = position
                    return
                }
                // Example: with currentPosition 5, a new position of 4 goes back a month and
                // selects that month's last day, and 6 selects the first day; an equal position
                // changes nothing but the stored value.
                if(position < currentPosition){
                    //上个月
                    setDateDefault(dates[0],dates[1],"past")
                }else if(position > currentPosition){
                    //下个月
                    setDateDefault(dates[0],dates[1],"future")
                }
                currentPosition = position
            }

        })

        //监听日期改变
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnSingleChooseListener(object : OnSingleChooseListener{
            override fun onSingleChoose(view: View?, date: CalendarDate) {
                requireView().findViewById<CalendarView>(R.id.calendarView).setDate(date.date[0],date.date[1],date.date[2])
                dealData(date.date[0],date.date[1],date.date[2])
            }
        })

        //返回今天
        requireView().findViewById<ImageView>(R.id.iv_today).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<CalendarView>(R.id.calendarView).setToday()
                dealData(cDate!![0],cDate!![1],cDate!![2])
            }
        })

        //打开日历选择对话框
        requireView().findViewById<TextView>(R.id.tv_title).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is set before the dialog opens so that paging triggered by its
                // selection is ignored by the pager listener.
                isClickOrDialog = true
                showDialog()
            }
        })

        //跳转到黄历页面
        requireView().findViewById<LinearLayout>(R.id.ll_lunarDay).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(requireActivity(),"lunar")
                // The selected date is passed as an int array under the "time" key.
                val intent = Intent(activity, WKAlmanacActivity::class.java)
                val bundle = Bundle()
                bundle.putIntArray("time", intArrayOf(mYear,mMonth,mDay))
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        // Renders today, which also hides the back-to-today button because the selection equals
        // cDate.
        dealData(cDate!![0],cDate!![1],cDate!![2])

        if (getActivity() != null) {
            // Content is loaded into fl_a_container, with preload on, only when both YSky checks
            // return true.
            if (YSky.getYIsShow() && YSky.isYTagApp()){
                val builder = LuckSource.Builder(
                    requireActivity(), YSky.findXBeanByPositionId(
                        YSky.decode(YSky.XT_NATIVE)
                    )
                )
                builder.setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_a_container))
                builder.setPreload(true)
                builder.builder().load()
            }
        }
        // Closes the progress dialog that initView opened before posting this method.
        dismissProgressDialog()


        // The same two YSky checks decide whether the bottom entry block is shown.
        if (YSky.getYIsShow() && YSky.isYTagApp()){
            requireView().findViewById<LinearLayout>(R.id.ll_botoom).visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_botoom).visibility = View.GONE
        }

        // Each entry below opens WebHelper.showWeb with a page and a title, registered through
        // WTRxUtils.doubleClick instead of a plain click listener.
        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_sm), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/yishengbazixiangpi/index?channel=YOUR_CHANNEL_ID",
                    "八字算命"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_ys), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/bazijingpi/index?channel=YOUR_CHANNEL_ID",
                    "2021运势"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_hh), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/bazihehun/index?channel=YOUR_CHANNEL_ID",
                    "八字合婚"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_hy), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/baziyinyuan/index?channel=YOUR_CHANNEL_ID",
                    "八字姻缘"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_bzcy), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/yishengcaiyun/index?channel=YOUR_CHANNEL_ID",
                    "八字财运"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_xmfx), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/xingmingpiming/index?channel=YOUR_CHANNEL_ID",
                    "姓名分析"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_hdxq), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/huangdaxian/index?channel=YOUR_CHANNEL_ID",
                    "黄大仙签"
                )
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_zy), object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(
                    requireActivity(),
                    "https://fortune.example/jingpinxingzuonianyun/index?channel=YOUR_CHANNEL_ID",
                    "2021星座运"
                )
            }
        })

    }

    //翻页后设置默认选中的日期
    private fun setDateDefault(year: Int, month: Int,type: String){
        // Landing on the current month selects today. Otherwise "past" selects the month's last
        // day from getLastDayOfMonth (for example 30 for a 30-day month), and "future" selects day
        // 1. Any other type string changes nothing.
        if(cDate!![0] == year && cDate!![1] == month){
            requireView().findViewById<CalendarView>(R.id.calendarView).setToday()
            dealData(cDate!![0],cDate!![1],cDate!![2])
        }else{
            when (type) {
                "past" -> {
                    requireView().findViewById<CalendarView>(R.id.calendarView).setDate(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                    dealData(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                }
                "future" -> {
                    requireView().findViewById<CalendarView>(R.id.calendarView).setDate(year,month,1)
                    dealData(year,month,1)
                }
            }
        }
    }

    /**
     * 显示选择日期的对话框
     */
    private fun showDialog() {
        // The dialog opens at the current selection; activity!! throws if the fragment is not
        // attached.
        calendarSelectDialog = CalendarSelectDialog(activity!!,mYear,mMonth,mDay)
        if (calendarSelectDialog != null) {
            calendarSelectDialog!!.setOnSelectButtonListener(object : CalendarSelectDialog.OnSelectButtonListener {
                // A picked date moves the widget and then refreshes the header, matching the
                // day-tap path.
                override fun toDate(year: Int, month: Int, day: Int) {
                    requireView().findViewById<CalendarView>(R.id.calendarView).setDate(year,month,day)
                    dealData(year,month,day)
                }

                override fun toDay() {
                    requireView().findViewById<CalendarView>(R.id.calendarView).setToday()
                    dealData(cDate!![0],cDate!![1],cDate!![2])
                }
            })
        }
        if (calendarSelectDialog != null) {
            // The fragment itself is the dismiss listener, so closing the dialog clears
            // isClickOrDialog.
            calendarSelectDialog!!.setOnDismissListener(this)
        }
        calendarSelectDialog?.show()
    }

    override fun initData() {
        YLogUtils.e("calendar initData")

    }

    override fun setLayoutResId(): Int {
        return 2131558755
    }

    override fun initView() {
        YLogUtils.e("CalendarFragment initView")
        WTStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(
            R.id.rl_calendar_top
        ))

        // The progress dialog stays up until the delayed init finishes and dismisses it.
        showProgressDialog(2131820713);
        mHandler.postDelayed({ init() }, 200)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending init so that it cannot run after the view is gone, where requireView
        // would throw.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Once cleared, pager swipes again choose a default day through setDateDefault.
        isClickOrDialog = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        YLogUtils.e("CalendarFragment onHiddenChanged $hidden")
        // Becoming visible calls init directly; after the first run, the isInit guard makes this
        // and the delayed post return at once.
        if(!hidden) {
            init()
        }
    }

}
