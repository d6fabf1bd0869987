/*
 * Builds one cookie jar on first access, combining an in-memory cookie cache with
 * SharedPreferences persistence, and returns that same instance on every call.
 */
package app.settings.session

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.cytaria.weather.wukong.app.MyApplication

object CookieManager {

    private val persistor: SharedPrefsCookiePersistor
    private val cookieJar: PersistentCookieJar

    init {
        // The application instance must already exist when this object is first touched.
        persistor = SharedPrefsCookiePersistor(MyApplication.instance())
        cookieJar = PersistentCookieJar(SetCookieCache(), persistor)
    }

    fun getCookieJar(): PersistentCookieJar {
        return cookieJar
    }

}
