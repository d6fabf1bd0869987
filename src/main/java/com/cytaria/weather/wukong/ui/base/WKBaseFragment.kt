/*
 * Gives subclasses a fixed setup order: onCreateView inflates setLayoutResId(), then onViewCreated
 * calls initView() before initData(), so data code can rely on bound views. It also keeps one
 * handle to a progress dialog, which dismissProgressDialog() closes and clears, doing nothing when
 * none is open.
 */
package com.cytaria.weather.wukong.ui.base

import android.app.Activity
import android.app.Fragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates setLayoutResId(), then runs initView() and initData(). */
abstract class WKBaseFragment : Fragment() {
    private var progressDialog: ProgressDialog? = null

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Throws NullPointerException before onCreateView or after the view is destroyed.
     */
    fun requireView(): View = view!!

    fun requireActivity(): Activity = activity!!

    fun showProgressDialog(resId: Int) {
        progressDialog = ProgressDialog.show(activity, null, getString(resId))
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
