/*
 * Implements a_2 with a single invoke() whose result depends on an integer mode fixed at
 * construction. The result is a new adapter or handler, the value of a static INSTANCE field,
 * p0_2.a, or true. Some modes also write a tracking line to the log before returning. The activity
 * passed to the second constructor is not stored, so both constructors behave the same for the
 * same mode.
 */
package app.camera2;

import android.util.Log;

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity;

import app.ads.AdsManager;
import app.camera.EventTracker;
import app.camera.adapter.CollageAdapter;
import app.camera.adapter.FilterAdapter;
import app.camera.adapter2.CardListAdapter;
import app.camera5.BaseCameraManager;
import app.editor.DrawFragment;
import app.editor.EditorFragment;
import app.editor.adapter.BackgroundAdapter;
import app.editor.adapter.LayerAdapter;
import app.editor.adapter.RatioAdapter;
import app.ui.picker.BottomItemAdapter;
import app.ui.picker.FontListAdapter;

import ci.a_2;

import nh.p0_2;

import app.shared.ColorPalette;
import app.shared.ColorTarget;
import app.shared.CollectionsSizeUtils;
import app.shared.ScrollToPosition;
import app.shared.ThemeProvider;

import app.scroll.ScrollRunnable;

import app.effects.EffectOptionsHandler;

// Supplies the object selected by mode each time it is invoked.
public final class ScreenFactory implements a_2 {
   /**
    * Values 0 to 28 each have their own case; any other value, negative ones included, falls to
    * the default.
    */
   public final int mode;

   public ScreenFactory(int mode) {
      this.mode = mode;
   }

   public ScreenFactory(CollageMakerHatakiActivity activity, int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      // Modes that build with new give a fresh object on each call, while modes 17 to 21 return
      // whatever their static INSTANCE field holds.
      switch(this.mode) {
      case 0:
         int defaultInt = CameraHatakiActivity.DEFAULT_INT;
         return new FilterAdapter();
      case 1:
         defaultInt = CameraHatakiActivity.DEFAULT_INT;
         return new EffectOptionsHandler();
      case 2:
         defaultInt = CameraHatakiActivity.DEFAULT_INT;
         return new CollageAdapter();
      case 3:
         return new CardListAdapter();
      case 4:
         return new BackgroundAdapter();
      case 5:
         return new RatioAdapter();
      case 6:
         return new BottomItemAdapter();
      case 7:
         return new FontListAdapter();
      case 8:
         defaultInt = CollageMakerHatakiActivity.DEFAULT_INT;
         return p0_2.a;
      case 9:
         defaultInt = CollageMakerHatakiActivity.DEFAULT_INT;
         return new LayerAdapter();
      case 10:
         defaultInt = CollageMakerHatakiActivity.DEFAULT_INT;
         // Modes 10 and 11 both log the same collage back-click event under the EventTracking tag
         // and then return p0_2.a.
         EventTracker.getInstance();
         Log.d("EventTracking", "collage_stay_back_click");
         return p0_2.a;
      case 11:
         EventTracker.getInstance();
         Log.d("EventTracking", "collage_stay_back_click");
         return p0_2.a;
      case 12:
         int viewType = app.ui.adapter.BrushAdapter.BrushViewHolder.viewType;
         return p0_2.a;
      case 13:
         viewType = app.ui.adapter.FilterAdapter.FilterViewHolder.viewType;
         return p0_2.a;
      case 14:
         return new AdsManager();
      case 15:
         viewType = app.adapter.ImageItemAdapter.ImageItemViewHolder.VIEW_TYPE;
         return p0_2.a;
      case 16:
         viewType = app.adapter.CardItemAdapter.CardItemViewHolder.VIEW_TYPE;
         return p0_2.a;
      case 17:
         return ThemeProvider.INSTANCE;
      case 18:
         return CollectionsSizeUtils.INSTANCE;
      case 19:
         return ColorPalette.INSTANCE;
      case 20:
         return ScrollToPosition.INSTANCE;
      case 21:
         return ColorTarget.INSTANCE;
      case 22:
         defaultInt = SettingHatakiActivity.DEFAULT_INT;
         // Mode 22 logs the settings screen's dismissal before returning p0_2.a.
         Log.d("SettingActivity", "Dismissed");
         return p0_2.a;
      case 23:
         defaultInt = DrawFragment.TAB_ERASER;
         return new CardListAdapter();
      case 24:
         defaultInt = EditorFragment.FILTER_TAB_INDEX;
         return new CardListAdapter();
      case 25:
         return new BottomItemAdapter();
      case 26:
         return new FontListAdapter();
      case 27:
         VideoHatakiActivity.Companion companion = VideoHatakiActivity.Companion;
         return new EffectOptionsHandler();
      case 28:
         ScrollRunnable.ScrollListener listener = ScrollRunnable.DEFAULT_LISTENER;
         // Mode 28 is the only one that returns a Boolean, so callers that cast the result must
         // expect true here.
         return true;
      default:
         defaultInt = BaseCameraManager.INITIAL_STATE;
         // For example, mode 29 or -1 reaches this case and returns p0_2.a.
         return p0_2.a;
      }
   }
}
