/*
 * Bundles one tool row's icon and title under a LinearLayout root; the caller finds the views and
 * passes them to the constructor, and getRoot returns that root as a View.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding for one tool row of the collage's main panel: its icon and title.
 */
public final class ItemToolsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView title;

    /**
     * The order is root, icon, title; nothing is looked up or checked here.
     */
    public ItemToolsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
