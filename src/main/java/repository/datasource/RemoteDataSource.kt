/*
 * Sends feedback and fetches weather data through a Retrofit service, turning each response into a
 * ResultData success or error. The public getWeatherInfo and feedback calls pass the request
 * functions to safeApiCall. Each request builds a new WTRetrofitClient(2) and then checks the
 * response code. A failed weather request also shows the server message in a long toast.
 */
package repository.datasource

import android.util.Log
import com.cytaria.weather.wukong.api.WTRetrofitClient
import com.cytaria.weather.wukong.bean.FeedbackBean
import com.cytaria.weather.wukong.bean.base.ResultData
import com.cytaria.weather.wukong.bean.weather.Weather
import com.cytaria.weather.wukong.util.ToastUtils
import com.cytaria.weather.wukong.util.safeApiCall
import java.io.IOException

class RemoteDataSource {


    // 获取天气数据，挂起函数
    suspend fun getWeatherInfo(headers: MutableMap<String, Any>, map: MutableMap<String, Any>) = safeApiCall { getWeather(headers, map) }

    //  发送建议数据
    suspend fun feedback(bean: FeedbackBean) = safeApiCall { requestFeedback(bean) }


    /**
     *  发送建议数据，具体内容请看 WTApiService下的getFeedResult
     */
    suspend fun requestFeedback(data: FeedbackBean): ResultData<String> {

        val response = WTRetrofitClient(2).getService().getFeedResult(data)

        // Only code 200 counts as success. Any other code becomes an IOException whose text has
        // the server message appended with no separator, such as "Failed to get feedbackbad
        // request".
        if (response.code == 200) {
            return ResultData.Success(response.data)
        }
        return ResultData.Error(IOException("Failed to get feedback" + response.message))
    }

    /**
     * 获取天气数据
     * @param head 请求头参数
     * @param body 请求参数
     */
    suspend fun getWeather(head: MutableMap<String, Any>, body: MutableMap<String, Any>): ResultData<Weather> {

        val response = WTRetrofitClient(2).getService().postWeatherInfo(head, body)

        // This logs the code at error level for every response, successful ones included.
        Log.e("天气数据","获取数据"+response.code)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        }
        ToastUtils.showLong(response.message)
        return ResultData.Error(IOException("Failed to get weather" + response.message))
    }

}
