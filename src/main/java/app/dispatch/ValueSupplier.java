/*
 * Produces a value chosen by an integer kind each time it is invoked, mainly new list adapters for
 * gallery, language, camera and photo editing screens, plus a main-thread Handler and two
 * reflective lookups of SQLite transaction methods. Some kinds only return Unit, one returns a
 * static field's value, and kind 23 also logs a tracking event. A new adapter or Handler is built
 * on every call, so callers that need one instance must keep the result.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.adapter.CardItemAdapter;
import app.adapter.ImageItemAdapter;
import app.adapter.TextItemAdapter;
import app.camera.EventTracker;
import app.camera.adapter.CategoryFilterAdapter;
import app.camera.adapter.ResolutionAdapter;
import app.dialog.SplashDialog;
import app.editor.adapter.LayerAdapter;
import app.editor.click.FlagListAdapter;
import app.editor.click.LanguageAdapter;
import app.editor.diff.GalleryAdapter;
import app.editor.diff.PhotoDetailAdapter;
import app.home.VideoGalleryAdapter;
import app.ui.adapter.BrushAdapter;
import app.ui.adapter.FilterAdapter;
import app.ui.adapter.TextAdapter;
import app.ui.selector.EffectAdapter;
import app.ui.selector.LabelAdapter;

import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout;
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity;
import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity;
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stateless apart from kind, which is fixed at construction and selects the branch in invoke.
 */
public final class ValueSupplier implements Function0 {
    /**
     * Values 0 to 28 have their own cases; any other value returns a new CategoryFilterAdapter.
     */
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                int ignored = GalleryHatakiActivity.DEFAULT_VALUE;
                return new GalleryAdapter();
            }
            case 1: {
                int ignored = ItemViewPhotoDetailHatakiActivity.DEFAULT_VALUE;
                // Kinds 1, 3, 4, 8, 14, 24 and 28 do nothing but return Unit.
                return unit;
            }
            case 2: {
                int ignored = ItemViewPhotoDetailHatakiActivity.DEFAULT_VALUE;
                return new PhotoDetailAdapter();
            }
            case 3: {
                int ignored = PhotoDetailHatakiActivity.DEFAULT_POSITION;
                return unit;
            }
            case 4: {
                int ignored = ZoomImageView.DEFAULT_VALUE;
                return unit;
            }
            case 5:
                // Returns whatever the static field c of k2.b_2 holds at call time, not a new
                // object.
                return k2.b_2.c;
            case 6: {
                int ignored = HomeHatakiActivity.DEFAULT_VALUE;
                return new VideoGalleryAdapter();
            }
            case 7: {
                int ignored = LanguageAdapter.ParentWithChildViewHolder.INITIAL;
                return new FlagListAdapter();
            }
            case 8: {
                int ignored = f3.a_2.i;
                return unit;
            }
            case 9: {
                int ignored = SplashDialog.DEFAULT;
                // Each call creates a new Handler bound to the main Looper, so posted work runs on
                // the main thread whichever thread calls invoke.
                return new Handler(Looper.getMainLooper());
            }
            case 10: {
                int ignored = HatakiLanguageStartActivity.START_INDEX;
                // Kinds 10 and 11 both return a new LanguageAdapter of the same class.
                return new LanguageAdapter();
            }
            case 11: {
                int ignored = HatakiLanguageSettingActivity.START_INDEX;
                return new LanguageAdapter();
            }
            case 12: {
                // Reflective lookup of SQLiteDatabase's thread session accessor; null when unavailable.
                i3.b_2.a_2 companion = i3.b_2.c;
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // setAccessible lets later invoke calls reach the method even when it is not
                    // public; any failure, such as the method being absent or access being
                    // refused, is caught and turned into null.
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            }
            case 13: {
                // Reflective lookup of the session's beginTransaction overload; null when unavailable.
                try {
                    i3.b_2.a_2 companion = i3.b_2.c;
                    // Takes the Method held in i3.b_2.g and searches its return type for
                    // beginTransaction with parameters (int, SQLiteTransactionListener, int,
                    // CancellationSignal) in that order; if the held Method is null or no such
                    // overload exists, the result is null.
                    Method method = (Method) ((nh.k) i3.b_2.g).getValue();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused) {
                }
                return null;
            }
            case 14: {
                int ignored = DynamicPhotoLayout.DEFAULT_VALUE;
                return unit;
            }
            case 15:
                return new ResolutionAdapter();
            case 16: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new FilterAdapter();
            }
            case 17: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new ImageItemAdapter();
            }
            case 18: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new TextItemAdapter();
            }
            case 19: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new CardItemAdapter();
            }
            case 20: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                // Kind 20 builds the FilterAdapter from app.ui.selector, a different class from
                // the app.ui.adapter FilterAdapter of kind 16.
                return new app.ui.selector.FilterAdapter();
            }
            case 21: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new LabelAdapter();
            }
            case 22: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new EffectAdapter();
            }
            case 23: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                // EventTracker.prepare runs before the debug log line with tag EventTracking and
                // message edit_stay_back_click; the call still returns Unit.
                EventTracker.prepare();
                Log.d("EventTracking", "edit_stay_back_click");
                return unit;
            }
            case 24: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return unit;
            }
            case 25: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new LayerAdapter();
            }
            case 26: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new BrushAdapter();
            }
            case 27: {
                int ignored = PhotoEditHatakiActivity.DEFAULT_INT;
                return new TextAdapter();
            }
            case 28: {
                int ignored = CameraHatakiActivity.DEFAULT_VALUE;
                return unit;
            }
            default: {
                int ignored = CameraHatakiActivity.DEFAULT_VALUE;
                return new CategoryFilterAdapter();
            }
        }
    }

    /**
     * The activity argument is not stored; instances made here always take the kind 23 branch in
     * invoke.
     */
    public ValueSupplier(PhotoEditHatakiActivity activity) {
        this.kind = 23;
    }
}
