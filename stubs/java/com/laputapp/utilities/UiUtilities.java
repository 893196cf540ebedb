/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry).
 */
package com.laputapp.utilities;

import android.view.View;

public class UiUtilities {
    /** Sets the visibility of a view that may be missing. */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }
}
