/*
 * Starts the banner right after each setContentView by resource id, when llAdView is already in
 * the view tree. Every layout set this way must contain llAdView.
 */
package base

import app.ads.BaseAdActivity
import constants.Constants
import kr.co.dortanix.protractor.R

/**
 * The protractor screen's base: starts the banner once the content view is set.
 */
open class BaseProtractorActivity : BaseAdActivity() {
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        createBannerAd(this, R.id.llAdView, Constants.AD_KEY, Constants.AD_UNIT_ID)
    }
}
