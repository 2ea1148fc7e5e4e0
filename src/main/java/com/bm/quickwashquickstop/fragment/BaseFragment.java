/*
 * Base fragment that gives subclasses shared image display options, a destroyed flag kept in step
 * with the lifecycle, and a typed accessor for the host activity.
 */
package com.bm.quickwashquickstop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseFragment extends Fragment {
    /**
     * One default icon stands in for the loading, failed and empty-URI cases, and images are
     * cached both in memory and on disk; subclasses share these options.
     */
    protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.common_default_icon)
            .showImageForEmptyUri(R.drawable.common_default_icon)
            .showImageOnLoading(R.drawable.common_default_icon).cacheInMemory(true).cacheOnDisc(true).build();

    /**
     * Set back to false in onCreate and to true in onDestroy, so a late callback can test
     * isDestroy before touching the fragment.
     */
    private boolean isDestroy = false;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isPagePathStatisticsEnable = false;

    public boolean isPagePathStatisticsEnable() {
        return isPagePathStatisticsEnable;
    }

    public void setPagePathStatisticsEnable(boolean isPagePathStatisticsEnable) {
        this.isPagePathStatisticsEnable = isPagePathStatisticsEnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isDestroy = true;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Casts the host activity, so it throws ClassCastException if the host is not a BaseActivity
     * and returns null when the fragment is not attached.
     */
    public BaseActivity getBaseaActivity() {
        return (BaseActivity) getActivity();
    }

}
