/*
 * Binds the language settings layout: inflate builds the view tree, optionally adds it to a
 * parent, and passes the root to bind, which finds the back button, the done button, the language
 * list and the ad container by id. bind checks every view before building the binding, so a
 * binding is returned only when all four exist.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Language settings screen.
 */
public final class LanguageSettingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final TextView btnDone;
    @NonNull
    public final RecyclerView languageRecycler;
    @NonNull
    public final FrameLayout adContainer;

    public LanguageSettingBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView btnBack,
            @NonNull TextView btnDone,
            @NonNull RecyclerView languageRecycler,
            @NonNull FrameLayout adContainer
    ) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnDone = btnDone;
        this.languageRecycler = languageRecycler;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching, so the XML root's layout parameters
        // are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand; when attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_hataki_language_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageSettingBinding bind(@NonNull View root) {
        AppCompatImageView btnBack = root.findViewById(R.id.btnBack);
        TextView btnDone = root.findViewById(R.id.btnDone);
        RecyclerView languageRecycler = root.findViewById(R.id.languageRecycler);
        FrameLayout adContainer = root.findViewById(R.id.adContainer);
        // A missing view fails here with the layout's resource name in the message instead of
        // yielding a binding with a null field.
        if (btnBack == null || btnDone == null || languageRecycler == null || adContainer == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_hataki_language_setting));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new LanguageSettingBinding((ConstraintLayout) root, btnBack, btnDone, languageRecycler, adContainer);
    }
}
