/*
 * Runs the home-screen action picked by the index fixed at construction each time the function is
 * invoked, ignoring the argument passed to invoke. Action 0 opens this app's store listing.
 * Actions 2 and 3 log an event and then hand a HomeAction with the same index to
 * showInterstitialThen instead of acting directly.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity;

/**
 * Runs one home-screen action chosen by index, and always returns Unit.INSTANCE. Indices 1
 * and 4 both request permissions, but only 1 logs an event. Any index outside 0 to 4 opens
 * settings.
 */
public final class HomeActionHandler implements Function1<Object, Unit> {
    /**
     * Chooses the switch branch on every call; it is final, so one handler always performs the
     * same action.
     */
    public final int index;
    public final HomeHatakiActivity activity;

    public HomeActionHandler(HomeHatakiActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit;
        switch (this.index) {
            case 0:
                unit = Unit.INSTANCE;
                HomeHatakiActivity homeActivity = this.activity;
                int i = HomeHatakiActivity.DEFAULT_VALUE;
                // The package name of the base context builds both the store URI and the web URI,
                // so either one points at this app's own listing.
                String packageName = homeActivity.getBaseContext().getPackageName();
                Uri parse = Uri.parse(new StringBuilder("market://details?id=").append(packageName).toString());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // These flag bits go only on the store intent; the web fallback intent gets none.
                intent.addFlags(1208483840);
                // Open the store app, falling back to the web listing when it is not installed
                try {
                    homeActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The web URI is tried only when no activity handles the store URI; if the
                    // second startActivity also fails, that exception is not caught here.
                    parse = Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(packageName).toString());
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
                }
                return unit;
            case 1:
                unit = Unit.INSTANCE;
                String tag = "EventTracking";
                String event = "home_take_photo_click";
                Log.d(tag, event);
                this.activity.requestPermissions();
                return unit;
            case 2:
                unit = Unit.INSTANCE;
                tag = "EventTracking";
                event = "home_edit_photo_click";
                Log.d(tag, event);
                // Nothing is opened here directly; the follow-up runs through showInterstitialThen
                // with a HomeAction carrying index 2.
                this.activity.showInterstitialThen(new HomeAction(2, this.activity));
                return unit;
            case 3:
                unit = Unit.INSTANCE;
                tag = "EventTracking";
                event = "home_view_all_click";
                Log.d(tag, event);
                this.activity.showInterstitialThen(new HomeAction(3, this.activity));
                return unit;
            case 4:
                unit = Unit.INSTANCE;
                this.activity.requestPermissions();
                return unit;
            default:
                unit = Unit.INSTANCE;
                tag = "EventTracking";
                event = "home_setting_click";
                Log.d(tag, event);
                this.activity.startActivity(new Intent(this.activity, SettingHatakiActivity.class));
                // Called right after startActivity so the slide animation applies to this settings
                // transition.
                this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return unit;
        }
    }
}
