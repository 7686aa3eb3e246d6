/*
 * Builds a Firebase Analytics parameter bundle describing the app name, OS, app version, release
 * market and installer package, and logs ad events with it. logAdEvent and logHouseAdEvent both go
 * through buildEventParams and prefix the caller's event name with "AdCall" or "AdShow". Only the
 * house-ad path passes a type, which adds one extra key. Every call rebuilds the bundle from
 * resources, InstallerInfo and AppPrefs, so nothing is cached between events. The getters let
 * other code read some of the private key constants.
 */
package app.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.ads.ResourceIds
import util.InstallerInfo
import util.Logger
import app.push.AppPrefs
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 광고 이벤트 로깅 유틸리티
 */
class AdEventLogger {
    companion object {
        private const val adCallEvent = "AdCall"
        private const val adShowEvent = "AdShow"
        private const val adClickEvent = "AdClick"
        private const val adFailEvent = "AdFail"
        private const val adCloseEvent = "AdClose"

        private const val wadInterstitialKey = "WadInt"
        private const val wadBannerKey = "WadBan"
        private const val wadRecKey = "WadRec"

        private const val mobInterstitialKey = "MobInt" //ADMOB
        private const val mobBannerKey = "MobBan" //ADMOB
        private const val mobRecKey = "MobRec" //ADMOB
        private const val caulyInterstitialKey = "CaulyInt" // Cauly
        private const val caulyBannerKey = "CaulyBan" // Cauly
        private const val caulyRectKey = "CaulyRect" // Cauly
        private const val houseInterstitialKey = "HouseInt" //내부 광고
        private const val houseBannerKey = "HouseBan" //내부 광고
        private const val houseRectKey = "HouseRect" //내부 광고

        private const val buttonKey = "Btn"
        private const val backgroundKey = "Bg"

        private const val appNameKey = "APP_NAME"
        private const val appNameFcmKey = "APP_NAME_FCM"
        private const val appNameVersionKey = "APP_NAME_APP_VERSION"
        private const val appNameVersionHouseAdTypeKey = "APP_NAME_APP_VERSION_HOUSE_AD_TYPE"
        private const val appNameOsVersionKey = "APP_NAME_OS_VERSION"
        private const val appReleaseMarketKey = "APP_RELEASE_MARKET"
        private const val appReleaseMarketAppNameKey = "APP_RELEASE_MARKET_APP_NAME"
        private const val appNameReleaseMarketInstallPkgKey = "APP_NAME_RELEASE_MARKET_INSTALLPKG"
        
        fun getAdCallEvent(): String = adCallEvent
        fun getAdShowEvent(): String = adShowEvent
        fun getAppNameKey(): String = appNameKey
        fun getAppNameVersionKey(): String = appNameVersionKey
        fun getAppNameVersionHouseAdTypeKey(): String = appNameVersionHouseAdTypeKey
        fun getAppNameFcmKey(): String = appNameFcmKey
        fun getAppNameOsVersionKey(): String = appNameOsVersionKey
        fun getAppNameReleaseMarketInstallPkgKey(): String = appNameReleaseMarketInstallPkgKey
        fun getAppReleaseMarketKey(): String = appReleaseMarketKey
        fun getAppReleaseMarketAppNameKey(): String = appReleaseMarketAppNameKey
        fun getMobBannerKey(): String = mobBannerKey
        fun getMobInterstitialKey(): String = mobInterstitialKey

        /**
         * houseAdType defaults to the empty string, and both null and empty skip the extra key, so
         * a caller that passes no type gets the base bundle only.
         */
        fun buildEventParams(context: Context, houseAdType: String? = ""): Bundle {
            Logger.i("houseAdType1=$houseAdType")
            val applicationContext = context.applicationContext
            // Dots in the installer package name become underscores, e.g. "com.android.vending"
            // becomes "com_android_vending", before it is joined into the install-package value
            // below.
            val installerPkg = InstallerInfo.with(applicationContext).installerPackageName.replace("\\.".toRegex(), "_")

            val bundle = Bundle()
            bundle.putString(getAppNameKey(), applicationContext.getString(ResourceIds.appName))
            // The value has the form appName_release_(sdk_deviceType), e.g. on release "13" with
            // SDK 33 it reads "Name_13_(33_" followed by the device type and ")".
            bundle.putString(getAppNameOsVersionKey(), applicationContext.getString(ResourceIds.appName) + "_" + Build.VERSION.RELEASE + "_(" + Build.VERSION.SDK_INT + "_" + DeviceInfo.deviceType() + ")")
            bundle.putString(getAppNameVersionKey(), applicationContext.getString(ResourceIds.appName) + "_" + InstallerInfo.with(applicationContext).versionName())
            bundle.putString(getAppNameFcmKey(), applicationContext.getString(ResourceIds.appNameFcm))
            bundle.putString(getAppReleaseMarketKey(), AppPrefs.getInstance(applicationContext).appReleaseMarket)
            // This key is put together at run time as "APP_NAME_APP_RELEASE_MARKET", so it has no
            // constant or getter of its own.
            bundle.putString(getAppNameKey() + "_" +  getAppReleaseMarketKey(), applicationContext.getString(ResourceIds.appName) + "_" + AppPrefs.getInstance(applicationContext).appReleaseMarket)
            bundle.putString(getAppReleaseMarketAppNameKey(), AppPrefs.getInstance(applicationContext).appReleaseMarket + "_" + applicationContext.getString(ResourceIds.appName))
            bundle.putString(getAppNameReleaseMarketInstallPkgKey(), applicationContext.getString(ResourceIds.appName) + "_" + AppPrefs.getInstance(applicationContext).appReleaseMarket + "_" + installerPkg)
            // "ad_platform" gets the same market_appName value as APP_RELEASE_MARKET_APP_NAME.
            bundle.putString("ad_platform", AppPrefs.getInstance(applicationContext).appReleaseMarket + "_" + applicationContext.getString(ResourceIds.appName))

            // 커스텀광고 타입이 있을때만 추가 보냄
            if (!houseAdType.isNullOrEmpty()) {
                Logger.i("houseAdType=$houseAdType")
                // This is the only value that depends on houseAdType:
                // appName_versionName_houseAdType.
                bundle.putString(getAppNameVersionHouseAdTypeKey(), applicationContext.getString(ResourceIds.appName) + "_" + InstallerInfo.with(applicationContext).versionName() + "_" + houseAdType)
            }
            return bundle
        }

        /**
         * The event name is the caller's name appended to "AdCall", e.g. "Banner" gives
         * "AdCallBanner". The bundle carries no house-ad type.
         */
        fun logAdEvent(context: Context, eventName: String) {
            FirebaseAnalytics.getInstance(context.applicationContext).logEvent(
                getAdCallEvent() + eventName,
                buildEventParams(context)
            )
        }

        /**
         * Same as logAdEvent, but with the "AdShow" prefix and houseAdType forwarded into the
         * bundle.
         */
        fun logHouseAdEvent(context: Context, eventName: String, houseAdType: String? = "") {
            FirebaseAnalytics.getInstance(context.applicationContext).logEvent(
                getAdShowEvent() + eventName,
                buildEventParams(context, houseAdType)
            )
        }
    }
}
