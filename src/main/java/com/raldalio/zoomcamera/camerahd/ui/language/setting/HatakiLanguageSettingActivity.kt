package com.raldalio.zoomcamera.camerahd.ui.language.setting

import app.ads2.AppAdManager
import app.ui.BaseActivity
import bindings.LanguageSettingBinding
import component.ViewModelOwnerActivity
import app.dispatch.FunctionWrapper
import app.dispatch.ValueSupplier
import extras.ViewModelExtras
import injection.ScopeProvider
import app.editor.click.LanguageViewModel
import languagesetting.LanguageSettingActionHandler
import languagesetting.LanguageSettingClickListener
import languagesetting.LanguageSettingInflater
import lazyinit.LazyFactory
import lazyinit.LazyMode
import qualifier.QualifierKey
import resolver.ViewModelResolver

/**
 * Language settings screen. It reloads the list with the saved language and shows a banner ad.
 */
class HatakiLanguageSettingActivity : BaseActivity<LanguageSettingBinding>(LanguageSettingInflater.INFLATER) {

    private val languageAdapter = LazyFactory.create(ValueSupplier(11))
    /**
     * No synchronization. The view model must be first read from a single thread.
     */
    private val viewModelLazy = LazyFactory.createWithMode(LazyMode.NONE, KoinLazyViewModelResolver(this, null, null, null))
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
        languageAdapterInstance.pool = callbackWrapperLanguageActionHandler0
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.adContainer)
    }

    override fun onBeforeLayout() {

        binding.languageRecycler.adapter = languageAdapter.value
        viewModel.languageList.observe(this, FunctionWrapper(2, LanguageSettingActionHandler(this, 0)))
        // Mode 0 is Context.MODE_PRIVATE. When KEY_LANGUAGE is unset, both arguments are the empty
        // string.
        viewModel.loadLanguages(getSharedPreferences("data", 0).getString("KEY_LANGUAGE", "").toString(), getSharedPreferences("data", 0).getString("KEY_LANGUAGE", ""))

    }

    /**
     * Resolves through the activity's ViewModelStore, so the same instance is returned while that
     * store lives.
     */
    class KoinLazyViewModelResolver(private val activity: ViewModelOwnerActivity, private val qualifier: QualifierKey?, private val extrasProvider: (() -> ViewModelExtras?)?, private val parameters: (() -> Any)?) : () -> LanguageViewModel {

        override fun invoke(): LanguageViewModel {
            val viewModelStore = activity.getViewModelStore()
            // If there is no provider, or it returns null, the activity's default creation extras
            // are used.
            val emptyCreationExtras = extrasProvider?.invoke() ?: activity.getDefaultViewModelCreationExtras()
            val scope = ScopeProvider.scopeOf(activity)
            val clazz = LanguageViewModel::class
            return ViewModelResolver.resolveViewModel(clazz, viewModelStore, emptyCreationExtras, qualifier, scope, parameters)
        }
    }

}
