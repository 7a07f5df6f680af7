package com.raldalio.zoomcamera.camerahd.ui.no_internet;

import android.content.Intent;

import app.ui.BaseActivity;

import ui.binding.LabelCardBinding;

import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity;
import com.raldalio.zoomcamera.camerahd.utils.CheckInternet;

import app.dispatch.ClickDispatcher;

import nointernet.NoInternetBinder;

public final class HatakiNoInternetActivity extends BaseActivity {

    public HatakiNoInternetActivity() {
        super(NoInternetBinder.INFLATER);
    }

    @Override
    public void onBeforeLayout() {
        LabelCardBinding binding = (LabelCardBinding) getBinding();
        binding.retryButton.setOnClickListener(new ClickDispatcher(this, 10));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Connectivity is checked again on each resume. Once online, the splash starts and this
        // screen finishes, so Back does not lead here.
        if (CheckInternet.INSTANCE.haveNetworkConnection(this)) {
            startActivity(new Intent(this, HatakiSplashActivity.class));
            finish();
        }
    }
}
