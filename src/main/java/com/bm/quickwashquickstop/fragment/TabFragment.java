/*
 * Base fragment for tab pages. On creation it turns page-path statistics off on the hosting
 * activity and on for itself. It offers helpers that reach the host as FrameworkUI and check the
 * network only while the host activity is alive. Its default view is a centred text label chosen
 * by tabId; subclasses such as OrderFragment inflate their own view instead.
 */
package com.bm.quickwashquickstop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.app.FrameworkUI;

public class TabFragment extends BaseAppFragment {

    private int tabId;

    public void setTabId(int id){
        this.tabId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass never sees saved state.
        super.onCreate(null);
        getBaseaActivity().setPagePathStatisticsEnable(false);
        setPagePathStatisticsEnable(true);
    }

    public int getTabId() {
        return tabId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TextView tv = new TextView(getActivity());
        // Ids 1–3 get a label; any other id leaves the text empty.
        switch (getTabId()) {
        case 1:
            tv.setText("首页");
            break;
        case 2:
            tv.setText("停车");
            break;
        case 3:
            tv.setText("我的");
            break;
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(24);

        return tv;
    }

    public FrameworkUI getTabMainUI() {
        // Throws ClassCastException if the host activity is not a FrameworkUI.
        return (FrameworkUI) getActivity();
    }

    public final boolean showNetworkUnavailableIfNeeded() {
        // Returns false without asking when the host is null or finishing.
        if (isActivityRunning(getBaseAppActivity())) {
            return getBaseAppActivity().showNetworkUnavailableIfNeed();
        } else {
            return false;
        }
    }

    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
