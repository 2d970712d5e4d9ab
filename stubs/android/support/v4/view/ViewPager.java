// Stand-in for the support library's ViewPager (an AAR only).
package android.support.v4.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout with no paging or adapter, unlike the support library's ViewPager.
 */
public class ViewPager extends FrameLayout {

    public ViewPager(Context context) {
        super(context);
    }
}
