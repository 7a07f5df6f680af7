/*
 * Shows the language picker opened from settings. initViews wires the back and done clicks and
 * gives the adapter its pool handler. onBeforeLayout attaches the adapter, observes the language
 * list and loads languages using the code saved in the "data" preferences. onAfterLayout shows a
 * banner ad in adContainer.
 */
package com.raldalio.zoomcamera.camerahd.ui.language.setting

import app.ads2.AppAdManager
import app.ui.BaseActivity
import bindings.LanguageSettingBinding
import androidx.lifecycle.Observer
import app.editor.click.LanguageAdapter
import app.editor.click.LanguageViewModel
import languagesetting.LanguageSettingActionHandler
import languagesetting.LanguageSettingClickListener
import languagesetting.LanguageSettingInflater
import model.LanguageItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class HatakiLanguageSettingActivity : BaseActivity<LanguageSettingBinding>(LanguageSettingInflater.INFLATER) {

    val languageAdapter = lazy { LanguageAdapter() }
    private val viewModelLazy: Lazy<LanguageViewModel> = viewModel()
    /**
     * Each read goes through the lazy, so the view model is resolved on first access and reused
     * afterwards.
     */
    val viewModel: LanguageViewModel get() = viewModelLazy.value


    companion object {
        @JvmField
        val START_INDEX = 0
    }

    override fun initViews() {
        binding.btnBack.setOnClickListener(LanguageSettingClickListener(this,0))
        binding.btnDone.setOnClickListener(LanguageSettingClickListener(this,1))
        val languageAdapterInstance = languageAdapter.value
        val callbackWrapperLanguageActionHandler0 = LanguageSettingActionHandler(this, 1)
        // Both this pool handler and the list observer are LanguageSettingActionHandler instances,
        // with indices 1 and 0.
        languageAdapterInstance.pool = callbackWrapperLanguageActionHandler0
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.adContainer)
    }

    override fun onBeforeLayout() {

        binding.languageRecycler.adapter = languageAdapter.value
        viewModel.languageList.observe(this, Observer<List<LanguageItem>>(LanguageSettingActionHandler(this, 0)))
        // Mode 0 is private preferences. The saved language is passed twice, once converted to a
        // non-null string; a missing key gives "" for both.
        viewModel.loadLanguages(2, getSharedPreferences("data", 0).getString("KEY_LANGUAGE", "").toString(), getSharedPreferences("data", 0).getString("KEY_LANGUAGE", ""))

    }

}
