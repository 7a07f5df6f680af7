/*
 * Wraps a menu item's icon and name under a LinearLayout root. inflate builds the layout without a
 * parent and passes it to bind, which casts the root, looks up the two children by id and hands
 * them straight to the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of layout item_menu.
 */
public final class ItemMenuBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final TextView tvName;

    public ItemMenuBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView imgIcon, @NonNull TextView tvName) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the item is returned unattached, and the caller must add getRoot() to a
        // container itself.
        return bind(inflater.inflate(R.layout.item_menu, null, false));
    }

    @NonNull
    public static ItemMenuBinding bind(@NonNull View view) {
        // A root of another type throws ClassCastException; findViewById returns null for an id it
        // cannot find, and that value is stored.
        return new ItemMenuBinding((LinearLayout) view, view.findViewById(R.id.imgIcon), view.findViewById(R.id.tvName));
    }
}
