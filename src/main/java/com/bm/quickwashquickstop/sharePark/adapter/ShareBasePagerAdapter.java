/*
 * Backs a two-page pager: position 0 holds the activation-code authentication fragment and
 * position 1 the manual-entry one. Each page takes its title from mChoosePageTitles by position,
 * and chargePageTitle can replace those titles.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.bm.quickwashquickstop.sharePark.ShareJHAuthFragment;
import com.bm.quickwashquickstop.sharePark.ShareSDAuthFragment;

public class ShareBasePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    public static final int POPULARITY_TAG = 1;
    private static final int CUSTOM_TAG = 0;


    private String[] mChoosePageTitles = new String[]{"用激活码认证", "手动填写认证"};

    public ShareBasePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Creates a new fragment on each call. Any position other than 0 or 1 falls back to the
     * activation-code page.
     */
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return ShareJHAuthFragment.newInstance();
        } else if (position == 1) {
            return ShareSDAuthFragment.newInstance();
        }
        return ShareJHAuthFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Indexes the title array directly by position, so a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Log.i("chen", "getPageTitle: title: " + mChoosePageTitles[position]);
        return mChoosePageTitles[position];
    }

    /**
     * The replacement array should hold at least getCount() entries, because getPageTitle reads it
     * by position.
     */
    public void chargePageTitle(String[] pageTitles) {
        this.mChoosePageTitles = pageTitles;
    }
}
