package kr.co.dortanix.view

import android.os.Bundle
import base.BaseIntroActivity
import kr.co.dortanix.protractor.R

/**
 * 인트로 화면 액티비티
 * BaseIntroActivity를 상속받아 공통 인트로 로직 사용
 */
class IntroActivity : BaseIntroActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_intro)
        setFullScreen(true)

        // 타이틀 텍스트 설정
        val appNameFcm: String = getString(R.string.app_name_fcm)
        setTitleText(appNameFcm)

        // 메인 액티비티 시작 설정
        startNextActivity(MainProtractorActivity::class.java)
    }
}
