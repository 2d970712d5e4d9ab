// Stand-in for the support library's Snackbar (an AAR only): shows a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * Returns a Toast built from the view's context, unlike the support library, whose make
     * returns a Snackbar attached to the view.
     */
    public static Toast make(View view, int resId, int duration) {
        return Toast.makeText(view.getContext(), resId, duration);
    }
}
