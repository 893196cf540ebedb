/*
 * Shows three fragment tabs, businesses, orders and account, and keeps the title in line with the
 * selected tab. The activity is both tab-set and tab-change listener. onTabSet sends a logged-out
 * user to login for the orders and account tabs and returns true in that case. An "extra_tab_id"
 * intent extra picks the starting tab. onCreate also starts Umeng's update check, and onDestroy
 * stops FastestApp's shared location client.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.fragment.AccountFragment;
import com.loopeer.android.apps.fastest.ui.fragment.BusinessesFragment;
import com.loopeer.android.apps.fastest.ui.fragment.OrdersFragment;
import com.loopeer.android.apps.fastest.ui.widget.TabSetAwareFragmentTabHost;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener,
        TabSetAwareFragmentTabHost.OnTabSetListener {

    /**
     * Used as tab tags, as the accepted values of extra_tab_id and as the ids that onTabChanged
     * receives.
     */
    public static final String TAB_BUSINESSES = "tab_businesses";
    public static final String TAB_ORDERS = "tab_orders";
    public static final String TAB_ACCOUNT = "tab_account";

    @InjectView(android.R.id.tabhost)
    TabSetAwareFragmentTabHost mTabHost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.tab_businesses);
        setupTabs();

        UmengUpdateAgent.update(this);
    }

    private void setupTabs() {
        // Must run before addTab, which needs the fragment manager.
        mTabHost.setup(this, getSupportFragmentManager());
        mTabHost.addTab(createTabSpec(TAB_BUSINESSES, R.string.tab_businesses, R.drawable.selector_tab_businesses),
                BusinessesFragment.class, null);
        mTabHost.addTab(createTabSpec(TAB_ORDERS, R.string.tab_orders, R.drawable.selector_tab_orders),
                OrdersFragment.class, null);
        mTabHost.addTab(createTabSpec(TAB_ACCOUNT, R.string.tab_account, R.drawable.selector_tab_account),
                AccountFragment.class, null);
        mTabHost.setOnTabSetListener(this);
        mTabHost.setOnTabChangedListener(this);
        // Indices follow the addTab order: 0 businesses, 1 orders, 2 account. A missing or unknown
        // id keeps the first tab. Picking another index, e.g. 1 for "tab_orders", reaches
        // onTabChanged, which updates the title.
        String tabId = getIntent().getStringExtra("extra_tab_id");
        if (tabId != null) {
            switch (tabId) {
                case TAB_ACCOUNT:
                    mTabHost.setCurrentTab(2);
                    break;
                case TAB_ORDERS:
                    mTabHost.setCurrentTab(1);
                    break;
                case TAB_BUSINESSES:
                    mTabHost.setCurrentTab(0);
                    break;
            }
        }
    }

    private TabHost.TabSpec createTabSpec(String tag, int strResId, int icRes) {
        final TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(createTabIndicator(strResId, icRes));
        return tabSpec;
    }

    private View createTabIndicator(int strResId, int icRes) {
        // Inflated against the tab widget but not attached, so its layout params apply. The layout
        // must contain icon1 and text1.
        LinearLayout indicator = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);

        final ImageView icon = ButterKnife.findById(indicator, android.R.id.icon1);
        icon.setImageResource(icRes);

        final TextView text = ButterKnife.findById(indicator, android.R.id.text1);
        text.setText(strResId);

        return indicator;
    }

    @Override
    public boolean onTabSet(int tabIndex) {
        // Indices 1 and 2 are the orders and account tabs.
        if (!AccountUtils.isLoggedIn() && (tabIndex == 1 || tabIndex == 2)) {
            Navigator.startLoginActivity(this);
            return true;
        }
        return false;
    }

    @Override
    public void onTabChanged(String tabId) {
        switch (tabId) {
            case TAB_BUSINESSES:
                setTitle(R.string.tab_businesses);
                break;
            case TAB_ORDERS:
                setTitle(R.string.tab_orders);
                break;
            case TAB_ACCOUNT:
                setTitle(R.string.tab_account);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastestApp.sLocationClient.stop();
    }
}
