/*
 * Binds the settings layout to eleven typed child views. Both inflate overloads build
 * activity_setting_hataki and hand the root to bind. bind looks up each child by id, throws if any
 * lookup fails, and casts the root to ConstraintLayout before calling the constructor. A binding
 * stays tied to the one view tree it was built from, because it keeps only final references.
 */
package ui.binding;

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
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the settings screen; SettingBinder passes them in this order.
 */
public final class SettingHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MaterialCardView feedbackItem;
    @NonNull
    public final MaterialCardView languageItem;
    @NonNull
    public final MaterialCardView policyItem;
    @NonNull
    public final MaterialCardView rateItem;
    @NonNull
    public final MaterialCardView resolutionItem;
    @NonNull
    public final MaterialCardView shareItem;
    /**
     * Comes from id fr_ad_bottom, and it is a FrameLayout rather than a card.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final TextView languageText;
    @NonNull
    public final TextView resolutionText;
    @NonNull
    public final TextView versionText;

    /**
     * Six MaterialCardView arguments come first and three TextView arguments come last. Within
     * each run the types match, so only order tells feedbackItem from shareItem, or languageText
     * from versionText.
     */
    public SettingHatakiBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialCardView feedbackItem,
            @NonNull MaterialCardView languageItem,
            @NonNull MaterialCardView policyItem,
            @NonNull MaterialCardView rateItem,
            @NonNull MaterialCardView resolutionItem,
            @NonNull MaterialCardView shareItem,
            @NonNull FrameLayout adContainer,
            @NonNull AppCompatImageView backButton,
            @NonNull TextView languageText,
            @NonNull TextView resolutionText,
            @NonNull TextView versionText
    ) {
        this.rootView = root;
        this.feedbackItem = feedbackItem;
        this.languageItem = languageItem;
        this.policyItem = policyItem;
        this.rateItem = rateItem;
        this.resolutionItem = resolutionItem;
        this.shareItem = shareItem;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.languageText = languageText;
        this.resolutionText = resolutionText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
     * until the root is attached somewhere.
     */
    @NonNull
    public static SettingHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingHatakiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when a parent is given, so the parent only builds
        // LayoutParams. addView below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_setting_hataki, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingHatakiBinding bind(@NonNull View root) {
        // Several ids map onto fields with different names: cvPrivacyPolicy to policyItem,
        // tvVersionsContent to versionText, ivBack to backButton. findViewById searches the whole
        // subtree under root, the root included.
        MaterialCardView feedbackItem = root.findViewById(R.id.cvFeedback);
        MaterialCardView languageItem = root.findViewById(R.id.cvLanguage);
        MaterialCardView policyItem = root.findViewById(R.id.cvPrivacyPolicy);
        MaterialCardView rateItem = root.findViewById(R.id.cvRate);
        MaterialCardView resolutionItem = root.findViewById(R.id.cvResolution);
        MaterialCardView shareItem = root.findViewById(R.id.cvShare);
        FrameLayout adContainer = root.findViewById(R.id.fr_ad_bottom);
        AppCompatImageView backButton = root.findViewById(R.id.ivBack);
        TextView languageText = root.findViewById(R.id.tvItemLanguage);
        TextView resolutionText = root.findViewById(R.id.tvItemResolution);
        TextView versionText = root.findViewById(R.id.tvVersionsContent);
        // A single missing view out of the eleven is enough to throw. The message gives the
        // layout's resource name, not the id that failed.
        if (feedbackItem == null || languageItem == null || policyItem == null || rateItem == null || resolutionItem == null || shareItem == null || adContainer == null || backButton == null || languageText == null || resolutionText == null || versionText == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_setting_hataki));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout, for example
        // when bind is handed a child view instead of the inflated root.
        return new SettingHatakiBinding((ConstraintLayout) root, feedbackItem, languageItem, policyItem, rateItem, resolutionItem, shareItem, adContainer, backButton, languageText, resolutionText, versionText);
    }
}
