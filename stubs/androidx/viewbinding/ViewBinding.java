// Stand-in for androidx.databinding:viewbinding (not served by the registries reached here):
// the view-binding interface that every binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
