/*
 * Shows a paged list of businesses with banners. BaseListFragment drives paging and calls
 * requestData, which forwards the page, the page size and the cached location to the business
 * service, with the data loader as the callback. Banners are fetched once in onCreate and handed
 * to the adapter when they arrive. Every resume starts a refresh unless a load is already running,
 * and dragging the banner disables pull-to-refresh until the drag ends.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.laputapp.http.Response;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.laputapp.widget.DelegatedSwipeRefreshLayout;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.BusinessService;
import com.loopeer.android.apps.fastest.model.Banner;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.ui.adapter.BusinessAdapter;
import com.loopeer.android.apps.fastest.ui.decorator.DividerItemDecoration;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;

public class BusinessesFragment extends BaseListFragment<Business> implements Callback<Response<ArrayList<Banner>>>, ViewPagerEx.OnPageChangeListener {

    @InjectView(R.id.swipe_refresh_layout)
    DelegatedSwipeRefreshLayout mSwipeRefreshLayout;
    private BusinessService mBusinessService;
    private BusinessAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner response is delivered to success and failure below.
        ServiceFactory.bannerService().list(this);
        mBusinessService = ServiceFactory.businessService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_businesses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injecting here sets mSwipeRefreshLayout before banner scrolling can toggle it.
        ButterKnife.inject(this, view);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!getDataLoader().isLoading()) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerViewAdapter createRecyclerViewAdapter() {
        // The adapter is kept in a field so that banners arriving later go to the same adapter
        // instance.
        mAdapter = new BusinessAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public Object getKeyForData(Business data) {
        // The business id is the key BaseListFragment uses for each item.
        return data.id;
    }

    @Override
    public void requestData(String page, String pageSize) {
        String longitude = null;
        String latitude = null;

        if (!FastestApp.sLocationClient.isStarted()) {
            FastestApp.sLocationClient.start();
        }

        // The same rule applies as on the detail screen: coordinates are sent only when a fix is
        // cached, and otherwise both go out null.
        if (FastestApp.sLocation != null) {
            FastestApp.sLocationClient.requestLocation();
            longitude = String.valueOf(FastestApp.sLocation.getLongitude());
            latitude = String.valueOf(FastestApp.sLocation.getLatitude());
        }
        // The data loader receives the result, so the base class handles each page.
        mBusinessService.getBusinessList(page, pageSize, longitude, latitude, getDataLoader());
    }


    @Override
    public void onRequestComplete(Response<ArrayList<Business>> response) {
        super.onRequestComplete(response);
    }

    @Override
    protected String getEmptyString() {
        // This text is returned to the base class through getEmptyString.
        return getString(R.string.empty_off_sale_error);
    }

    @Override
    public void success(Response<ArrayList<Banner>> arrayListResponse, retrofit.client.Response response) {
        mAdapter.setBanners(arrayListResponse.mData);
    }

    /**
     * Banner errors are ignored, and the business list loads through its own request.
     */
    @Override
    public void failure(RetrofitError error) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * For example, DRAGGING disables refresh, while IDLE or SETTLING enables it again. The null
     * check covers calls made before injection or after reset.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Disable pull-to-refresh while the banner is being dragged
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(state != ViewPagerEx.SCROLL_STATE_DRAGGING);
        }
    }
}
