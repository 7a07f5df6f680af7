/*
 * Binds the feedback sheet's send button, two text inputs, ad container and close icon to fields,
 * failing at once if any of them is absent. Both inflate overloads end in bind, which looks up all
 * five children first, checks them together and only then calls the constructor, so a returned
 * binding never holds a missing child. The root is cast last, after the check has passed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Feedback bottom sheet.
 */
public final class FeedbackDialogBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final EditText bodyInput;
    @NonNull
    public final EditText subjectInput;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView closeButton;

    public FeedbackDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView sendButton,
            @NonNull EditText bodyInput,
            @NonNull EditText subjectInput,
            @NonNull FrameLayout adContainer,
            @NonNull ImageView closeButton
    ) {
        this.root = root;
        this.sendButton = sendButton;
        this.bodyInput = bodyInput;
        this.subjectInput = subjectInput;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent; the view comes back detached and the caller adds it where it is
        // shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's type produce the root's
        // layout params; attachment, when requested, is then done by the addView below.
        View root = inflater.inflate(R.layout.hataki_dialog_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackDialogBinding bind(@NonNull View root) {
        TextView sendButton = root.findViewById(R.id.btnSave);
        EditText bodyInput = root.findViewById(R.id.et_enter_your_feedback);
        EditText subjectInput = root.findViewById(R.id.etSubject);
        FrameLayout adContainer = root.findViewById(R.id.fr_ads_bottom);
        ImageView closeButton = root.findViewById(R.id.icDismiss);
        // A single null among the five lookups aborts with a NullPointerException whose message
        // carries the layout's resource name from getResourceName; for example, a layout lacking
        // etSubject reports the layout, not which id failed.
        if (sendButton == null || bodyInput == null || subjectInput == null || adContainer == null || closeButton == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.hataki_dialog_feed_back));
        }
        return new FeedbackDialogBinding((ConstraintLayout) root, sendButton, bodyInput, subjectInput, adContainer, closeButton);
    }
}
