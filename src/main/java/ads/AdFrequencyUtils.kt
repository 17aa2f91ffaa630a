/*
 * Decides whether an ad unit may be shown by combining a device-model blocklist, a per-config
 * switch, a daily total cap and a per-unit cap. Counts come from two private SharedPreferences
 * files, one for shows and one for clicks. Each is keyed by today's date in yyyy-MM-dd form and
 * holds a Gson-encoded map from ad id to count, so every new day starts from an empty entry.
 * Global caps come from AdFlags.globalConfig, and per-unit caps come from the ServerSecondAdConfig
 * that findAdConfig matches by id. Apart from the three id lists, the object keeps no state of its
 * own.
 */
package ads

import config.AdFlags
import android.content.Context
import android.text.TextUtils
import appcontext.AppContextProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galrafen.video.doownloader.model.ServerAdConfig.ServerSecondAdConfig
import com.galrafen.video.doownloader.tools.MyGlobalApplication
import device.DeviceInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AdFrequencyUtils {

    /**
     * JvmField lets Java code read each list as a plain static field; the elements are nullable to
     * match the Long? ids that the lookup methods take.
     */
    @JvmField
    val interstitialAdIds = arrayListOf<Long?>(
        1899076321298747392L,
        1899080230020845568L,
        1899080948430147584L,
        1899081643258286080L,
        1899274523409387520L,
        1899274884912386048L,
        1899365429152976896L,
    )

    @JvmField
    val nativeAdIds = arrayListOf<Long?>(
        1899058138961022976L,
        1899058521444585472L,
        1899078657936068608L,
        1899080700580335616L,
        1899081296958197760L,
        1899274257767600128L,
        1899275041842008064L,
        1940228629703430144L,
    )

    @JvmField
    val appOpenAdIds = arrayListOf<Long?>(
        1899054903488024576L,
        1899056403568660480L,
    )

    fun shouldShowAd(id: Long?): Boolean {

        // Both limit methods return true when a cap is reached, hence the negations, and an
        // excluded device short-circuits before any preferences are read. With no matching config
        // the flag test passes (null != "1"), but isWithinFrequencyLimit then returns true, so an
        // unknown id is never shown.
        return !isExcludedDevice() && findAdConfig(id)?.ihmcwlqo != "1" && !isWithinDailyLimit() && !isWithinFrequencyLimit(
            id
        )
    }


    //超出每天广告展示/点击上限
    /** The same check under the name HotSplashActivity calls. */
    fun canShow(id: Long?): Boolean = shouldShowAd(id)

    fun isWithinDailyLimit(): Boolean {
        // A missing global config gives caps of 0, and since 0 >= 0 holds, the method returns true
        // and no ad passes shouldShowAd.
        val maxShowCount = AdFlags.globalConfig?.jmblslo ?: 0
        val maxClickCount = AdFlags.globalConfig?.ajvyilnanqweh ?: 0
        val gson = Gson()
        val application = MyGlobalApplication.instance

        var showCount = 0
        val showSharedPreferences =
            AppContextProvider.context.getSharedPreferences("ad_show_sp", Context.MODE_PRIVATE)
        // The current date is the preference key, so earlier days' entries are never read again;
        // Locale.US keeps the digits ASCII whatever the device locale.
        val showDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val showTimesTodayType = showSharedPreferences.getString(showDateFormat, "")
        if (!TextUtils.isEmpty(showTimesTodayType)) {
            val adShowTimesTodayMap =
                gson.fromJson<HashMap<Long, Int>?>(
                    showTimesTodayType,
                    object : TypeToken<HashMap<Long, Int>>() {}.type
                )
            if (adShowTimesTodayMap != null) {
                // Sums over every ad id: with {A=3, B=2} stored and jmblslo = 5, showCount is 5
                // and the show cap counts as reached.
                for (key in adShowTimesTodayMap.keys) {
                    showCount += adShowTimesTodayMap[key] ?: 0
                }
            }
        }
        // Clicks are only read while shows are still under the cap; either total reaching its cap
        // makes the method return true.
        if (showCount >= maxShowCount) {
            return true
        }

        var clickCount = 0
        val clickSharedPreferences =
            AppContextProvider.context.getSharedPreferences("ad_click_sp", Context.MODE_PRIVATE)
        val clickDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val clickTimesTodayType = clickSharedPreferences.getString(clickDateFormat, "")
        if (!TextUtils.isEmpty(clickTimesTodayType)) {
            val adClickTimesTodayType =
                gson.fromJson<HashMap<Long, Int>?>(
                    clickTimesTodayType,
                    object : TypeToken<HashMap<Long, Int>>() {}.type
                )
            if (adClickTimesTodayType != null) {
                for (key in adClickTimesTodayType.keys) {
                    clickCount += adClickTimesTodayType[key] ?: 0
                }
            }
        }
        return clickCount >= maxClickCount
    }

    //广告id间隔限制
    fun isWithinFrequencyLimit(id: Long?): Boolean {


        // Per-unit caps come from this id's own config; without one the method falls through to
        // return true, which blocks the id.
        val adConfig = findAdConfig(id)
        if (adConfig != null) {
            val maxShowCount = adConfig.jinducvkydwmf
            val maxClickCount = adConfig.afbbtupub

            val gson = Gson()


            var showCount = 0
            val showSharedPreferences =
                AppContextProvider.context.getSharedPreferences("ad_show_sp", Context.MODE_PRIVATE)
            val showDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val showFrequencyType = showSharedPreferences.getString(showDateFormat, "")
            if (!TextUtils.isEmpty(showFrequencyType)) {
                val adShowFrequencyMap =
                    gson.fromJson<HashMap<Long, Int>?>(
                        showFrequencyType,
                        object : TypeToken<HashMap<Long, Int>>() {}.type
                    )
                if (adShowFrequencyMap != null) {
                    // Only this id's entry counts, unlike the daily check that sums all ids; with
                    // {A=3, B=2} and id A, showCount is 3.
                    val tempKey = adShowFrequencyMap.keys.firstOrNull { key ->
                        key.toLong() == id
                    }
                    if (tempKey != null) {
                        showCount += adShowFrequencyMap[tempKey] ?: 0
                    }
                }
            }
            if (showCount >= maxShowCount) {
                return true
            }

            var clickCount = 0
            val clickSharedPreferences =
                AppContextProvider.context.getSharedPreferences("ad_click_sp", Context.MODE_PRIVATE)
            val clickDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val clickFrequencyType = clickSharedPreferences.getString(clickDateFormat, "")
            if (!TextUtils.isEmpty(clickFrequencyType)) {
                val adClickFrequencyMap =
                    gson.fromJson<HashMap<Long, Int>?>(
                        clickFrequencyType,
                        object : TypeToken<HashMap<Long, Int>>() {}.type
                    )
                if (adClickFrequencyMap != null) {
                    val temp = adClickFrequencyMap.keys.firstOrNull { key ->
                        key.toLong() == id
                    }
                    if (temp != null) {
                        clickCount += adClickFrequencyMap[temp] ?: 0
                    }
                }
            }
            return clickCount >= maxClickCount
        }
        return true
    }

    // 查找广告
    fun findAdConfig(id: Long?): ServerSecondAdConfig? {
        // If several configs share the same wcfgnsw, any one of them may be returned; a null
        // config list or no match yields null.
        return AdFlags.serverAdConfigs?.stream()?.filter {
            it.wcfgnsw == id
        }?.findAny()?.orElse(null)
    }

    // 是否过滤机型
    fun isExcludedDevice(): Boolean {
        val bandsStr = AdFlags.globalConfig?.fdhbpoz
        val currentModel = DeviceInfo.deviceModel()
        // fdhbpoz is a comma-separated model list compared case-insensitively without trimming, so
        // in "A1, B2" the entry " B2" does not match a model B2; a null list excludes no device.
        if (bandsStr?.split(",")?.any { band -> band.equals(currentModel, ignoreCase = true) } == true) {
            return true
        }
        return false
    }
}
