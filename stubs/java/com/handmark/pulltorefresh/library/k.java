// Stand-in for Android-PullToRefresh's refresh listener (not the library), under the short name the code uses:
// a() = pulled down (reload), b() = pulled up (next page).
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface k<V extends View> {

    void a();

    void b();
}
