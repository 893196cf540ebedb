/*
 * Lists the current account's vouchers: requestData asks the favourable service for one page with
 * the account id and token and hands the answer to the fragment's data loader. VouchersAdapter
 * draws the rows, and each voucher's id serves as its key.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.model.Voucher;
import com.loopeer.android.apps.fastest.ui.adapter.VouchersAdapter;
import com.loopeer.android.apps.fastest.util.AccountUtils;

/**
 * Every voucher of the account.
 */
public class VouchersFragment extends BaseListFragment<Voucher> {

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list so a returning screen shows fresh vouchers, but not while a
        // load is running, which would start a second request for the same list.
        if (!getDataLoader().isLoading()) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerViewAdapter createRecyclerViewAdapter() {
        return new VouchersAdapter(getActivity());
    }

    @Override
    public Object getKeyForData(Voucher data) {
        return data.getVoucherId();
    }

    @Override
    public void requestData(String page, String pageSize) {
        ServiceFactory.favourableService().getVouchers(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), page, pageSize, getDataLoader());
    }

    @Override
    protected String getEmptyString() {
        return getString(R.string.no_voucher);
    }
}
