/*
 * Lets the user pick a voucher for a business and amount, then sends the choice back to the
 * calling activity. onCreate reads the business id and amount from the launching intent, and
 * requestData passes them with the account credentials to the favourable service. The paged base
 * class drives the loading and fills a VouchersAdapter in choose mode. A tap on any row ends the
 * activity with RESULT_OK and the voucher's id and amount; the no-voucher row returns 0 for both.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.laputapp.http.Response;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.FavourableService;
import com.loopeer.android.apps.fastest.model.Voucher;
import com.loopeer.android.apps.fastest.ui.adapter.VouchersAdapter;
import com.loopeer.android.apps.fastest.ui.decorator.DividerItemDecoration;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import java.util.ArrayList;

public class AvailableVoucherFragment extends BaseListFragment<Voucher> {

    private FavourableService mFavourableService = null;
    private VouchersAdapter mAdapter;
    private String businessId = null;
    private int amount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFavourableService = ServiceFactory.favourableService();
        // Both extras are read from the host activity's intent. A missing amount defaults to 0 and
        // a missing business id leaves null, and both are sent unchanged with every page request.
        businessId = getActivity().getIntent().getStringExtra("extra_voucher_businessid");
        amount = getActivity().getIntent().getIntExtra("extra_voucher_amount", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        RecyclerView v = getRecyclerView();
        if (v != null) {
            v.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        // This needs mAdapter to exist already. It is assigned only in createRecyclerViewAdapter,
        // which therefore has to run before this point.
        setItemOnClickEvent();
    }

    private void setItemOnClickEvent() {
        mAdapter.setOnItemClickListener(new VouchersAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int voucherId, int voucherAmount) {
                returnResultAmount(voucherId, voucherAmount);
            }
        });
    }

    /**
     * The amount is put under the same extra key used to read the incoming amount. The caller must
     * tell the two apart by direction.
     */
    private void returnResultAmount(int voucherId, int voucherAmount) {
        Intent intent = new Intent();
        intent.putExtra("extra_voucher_id",voucherId);
        intent.putExtra("extra_voucher_amount",voucherAmount);
        getActivity().setResult(FragmentActivity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, unless a load is already running, so the list
        // is not requested twice at once.
        if (!getDataLoader().isLoading()) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerViewAdapter createRecyclerViewAdapter() {
        // True selects choose mode, so row 0 becomes the "use no voucher" row.
        mAdapter = new VouchersAdapter(getActivity(),true);
        return mAdapter;
    }

    @Override
    public Object getKeyForData(Voucher data) {
        return data.getVoucherId();
    }

    @Override
    protected String getEmptyString() {
        return getString(R.string.no_voucher);
    }

    @Override
    public void requestData(String skip, String limit) {
        // The service reports back through the data loader, which leads to onRequestComplete,
        // onRequestFailure or onRequestNetworkError in BaseListFragment.
        mFavourableService.getAvailableVoucher(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), businessId,amount, skip, limit, getDataLoader());
    }

    @Override
    public void onRequestComplete(Response<ArrayList<Voucher>> response) {
        super.onRequestComplete(response);
    }
}
