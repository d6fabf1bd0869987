/*
 * Reads and writes one boolean agreement flag in the "app_config" preferences, reading false until
 * it has been set.
 */
package app.settings.session

import com.cytaria.weather.wukong.util.SPUtils

object AgreementPrefs  {

    fun getAgreementStatus():Boolean{
        return SPUtils.getInstance("app_config").getBoolean("agreement_status",false)
    }

    fun setAgreementStatus(status:Boolean){
        SPUtils.getInstance("app_config").put("agreement_status",status)
    }


}
