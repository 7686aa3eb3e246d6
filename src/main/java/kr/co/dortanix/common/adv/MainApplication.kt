/*
 * Creates the app-wide PrefStore in onCreate; reading it earlier throws, as mPrefer is lateinit.
 */
package kr.co.dortanix.common.adv

import app.ads.BaseApplication
import app.prefs.PrefStore

class MainApplication : BaseApplication() {

    lateinit var mPrefer: PrefStore

    fun getPrefStore(): PrefStore = mPrefer

    override fun onCreate() {
        super.onCreate()
        mPrefer = PrefStore(applicationContext)
    }
}
