/*
 * Shows one business in a tabbed pager. onCreate takes the Business from the intent and builds the
 * pager and tabs from it at once. It then asks the server for the business detail, sending the
 * current coordinates when a location is known. When the reply succeeds, success swaps the new
 * Business into the pager adapter.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.ui.adapter.OrderFoodAdapter;
import com.loopeer.android.apps.fastest.ui.adapter.OrderFoodPagerAdapter;
import com.loopeer.android.apps.fastest.ui.widget.SlidingTabLayout;

import retrofit.RetrofitError;

public class BusinessActivity extends BaseActivity implements retrofit.Callback<Response<Business>> {

    @InjectView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTab;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    private Business mBusiness;
    private OrderFoodAdapter mFragmentAdapter;
    private OrderFoodPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // The intent must carry a Business under extra_business; its name and id are used straight
        // away.
        mBusiness = (Business) getIntent().getSerializableExtra("extra_business");
        setTitle(mBusiness.name);
        getSupportActionBar().setElevation(0);
        String longitude = null;
        String latitude = null;
        if (!FastestApp.sLocationClient.isStarted()) {
            FastestApp.sLocationClient.start();
        }

        // Without a known location both coordinates stay null and the request goes out without
        // them; requestLocation runs only when an earlier fix exists.
        if (FastestApp.sLocation != null) {
            FastestApp.sLocationClient.requestLocation();
            longitude = String.valueOf(FastestApp.sLocation.getLongitude());
            latitude = String.valueOf(FastestApp.sLocation.getLatitude());
        }
        ServiceFactory.businessService().getBusinessDetail(mBusiness.id, longitude, latitude, this);
        // The pager is filled from the intent's Business before the reply arrives, so the screen
        // does not wait for the network.
        setupHeader();
        setupTabs();
    }

    private void setupHeader() {
        mPagerAdapter = new OrderFoodPagerAdapter(getSupportFragmentManager(), mBusiness);
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void setupTabs() {
        mSlidingTab.setCustomTabView(R.layout.view_tab, R.id.text);
        mSlidingTab.setSelectedIndicatorColors(0xffff0000);
        mSlidingTab.setViewPager(mViewPager);
    }

    @Override
    public void success(Response<Business> businessResponse, retrofit.client.Response response) {
        // The reply can arrive after the user has left; an activity that is finishing ignores it.
        if (isFinishing()) {
            return;
        }

        if (!businessResponse.isSuccessed()) {
            return;
        }
        mBusiness = businessResponse.mData;
        mPagerAdapter.updateBusiness(mBusiness);
    }

    /**
     * Network failures are ignored, so the Business from the intent stays shown.
     */
    @Override
    public void failure(RetrofitError error) {

    }
}
