/*
 * Lists the signed-in user's orders through the paged list base, supplying the request, adapter,
 * row key and empty-state texts. Each page request sends the current account id and token with the
 * page values, and the base's data loader receives the answer. The list refreshes on every resume
 * unless a load is already running.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.laputapp.http.Response;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.OrderService;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.ui.adapter.OrdersAdapter;
import com.loopeer.android.apps.fastest.ui.decorator.DividerItemDecoration;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import java.util.ArrayList;

public class OrdersFragment extends BaseListFragment<Order> {

    private OrderService mOrderService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderService = ServiceFactory.orderService();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        // The divider is added only when a recycler view is present.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume, but not while a load is running, so two requests never
        // overlap.
        if (!getDataLoader().isLoading()) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerViewAdapter createRecyclerViewAdapter() {
        return new OrdersAdapter(getActivity());
    }

    @Override
    public Object getKeyForData(Order data) {
        // Rows are keyed by order id.
        return data.id;
    }

    @Override
    public void requestData(String page, String pageSize) {
        mOrderService.getOrderList(AccountUtils.getCurrentAccountId()
                , AccountUtils.getAccountToken()
                , page, pageSize
                , getDataLoader());
    }

    @Override
    public void onRequestFailure(Response<ArrayList<Order>> response) {
        super.onRequestFailure(response);
    }

    @Override
    protected String getEmptyString() {
        // Text for an empty order list; the unauthorized text below covers the case where the base
        // reports the user is not signed in.
        return getString(R.string.empty_no_order_error);
    }

    @Override
    protected String getUnAuthorizationString() {
        return getString(R.string.empty_un_login_error);
    }
}
