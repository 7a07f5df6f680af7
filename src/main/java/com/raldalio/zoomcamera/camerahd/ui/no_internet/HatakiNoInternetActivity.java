package com.raldalio.zoomcamera.camerahd.ui.no_internet;

import android.content.Intent;
import android.provider.Settings;

import app.ui.BaseActivity;

import ui.binding.LabelCardBinding;

import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity;
import com.raldalio.zoomcamera.camerahd.utils.CheckInternet;

import nointernet.NoInternetBinder;

public final class HatakiNoInternetActivity extends BaseActivity<LabelCardBinding> {

    public HatakiNoInternetActivity() {
        super(NoInternetBinder.INFLATER);
    }

    @Override
    public void onBeforeLayout() {
        LabelCardBinding binding = getBinding();
        binding.label.setOnClickListener(v -> {
            // When online the app restarts at the splash screen; otherwise Wi-Fi settings open, and
            // this screen stays to check again on return.
            if (CheckInternet.INSTANCE.haveNetworkConnection(this)) {
                startActivity(new Intent(this, HatakiSplashActivity.class));
                // Closes this activity and those below it, so going back does not return here.
                finishAffinity();
            } else {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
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
