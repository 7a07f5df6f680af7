/*
 * Zero-argument callbacks for the photo-edit activity, with the constructor's kind choosing which
 * action invoke runs. Depending on the kind, the callback opens the text-style fragment, returns
 * to the home screen in a fresh task, creates or dismisses the loading dialog, renders an
 * empty-background drawable to a bitmap, or publishes the logo view's background state to the view
 * model. Most kinds return Unit. Kind 2 returns a dialog, and kind 4 returns a bitmap or null.
 */
package app.photoedit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.camera.EventTracker;
import app.dialog.LoadingDialog;
import app.editor.listener.TextStyleFragment;
import app.layer.BackgroundLayer;

import kotlin.jvm.functions.Function0;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;

import android.view.View;
import app.config.BackgroundConfig;

import ui.binding.EditorBinding;

import kotlin.Unit;

public final class PhotoEditAction implements Function0 {
    public final int kind;
    public final PhotoEditHatakiActivity activity;

    public PhotoEditAction(PhotoEditHatakiActivity photoEditHatakiActivity, int kind) {
        this.kind = kind;
        this.activity = photoEditHatakiActivity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PhotoEditHatakiActivity activity = this.activity;
                // Does nothing while the activity is processing; otherwise it hides the menu list
                // and the small view before adding the fragment.
                if (!activity.isProcessing()){
                    ((EditorBinding) activity.getBinding()).rcvMenuItem.setVisibility(View.GONE);
                    ((EditorBinding) activity.getBinding()).cstSmallView.setVisibility(View.GONE);

                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // add does not replace, so fragments already in layoutContainer stay and
                    // repeated calls stack new instances under the same tag; commit schedules the
                    // transaction instead of running it immediately.
                    transaction.add(R.id.layoutContainer, new TextStyleFragment() , "MenuImageFragment");
                    transaction.commit();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PhotoEditHatakiActivity activity = this.activity;
                EventTracker.INSTANCE.track();
                Log.d("EventTracking", "edit_exit_back_click");
                Intent intent = new Intent(activity, HomeHatakiActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task before home starts, so Back
                // from home does not return here; finish also ends this activity right away.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return Unit.INSTANCE;
            }

          case 2: {

              // Returns a new dialog instead of Unit, and each call creates a separate instance.
              return new LoadingDialog(this.activity);
          }
          // Kinds 3 and 6, and any kind not listed, all dismiss the loading dialog in the same
          // way.
          case 3: {

              this.activity.getLoadingDialog().dismiss();
              return Unit.INSTANCE;
          }
          case 4: {

              Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.bg_empty);
              // Renders the drawable at its intrinsic width and height; null is returned when the
              // resource cannot be loaded.
              return drawable != null ? DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null) : null;
          }
          case 5: {

              MutableLiveData<BackgroundConfig> backgroundState = this.activity.getViewModel().getBackgroundState();
              BackgroundLayer backgroundComponent = ((EditorBinding) this.activity.getBinding()).logoView.getBackgroundComponent();
              // postValue hands the state to the main thread asynchronously; null is posted when
              // the view has no background component.
              backgroundState.postValue(backgroundComponent != null ? backgroundComponent.getState() : null);
              return Unit.INSTANCE;
          }
          case 6: {

              this.activity.getLoadingDialog().dismiss();
              return Unit.INSTANCE;
          }
            case 7: {
                PhotoEditHatakiActivity slfJurassicSafariVideoEditorResultActivity = this.activity;

                // Same navigation as kind 1, but without the tracking call and the log line.
                Intent intent = new Intent(slfJurassicSafariVideoEditorResultActivity, HomeHatakiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                slfJurassicSafariVideoEditorResultActivity.startActivity(intent);
                slfJurassicSafariVideoEditorResultActivity.finish();
                return Unit.INSTANCE;

            }
            default: {
                this.activity.getLoadingDialog().dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
