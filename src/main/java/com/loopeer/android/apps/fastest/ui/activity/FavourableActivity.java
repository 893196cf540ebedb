/*
 * Hosts one of three favourable screens, picked by the extra_favourable string: recommendations,
 * vouchers or available vouchers. onCreate builds all three fragments. It then adds only the one
 * whose resource string equals the extra and sets the matching title.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.fragment.AvailableVoucherFragment;
import com.loopeer.android.apps.fastest.ui.fragment.RecommendFragment;
import com.loopeer.android.apps.fastest.ui.fragment.VouchersFragment;

public class FavourableActivity extends BaseActivity {

    private RecommendFragment recommendFragment;
    private VouchersFragment voucherFragment;
    private AvailableVoucherFragment availableVoucherFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourable);
        // All three fragments are created on every onCreate, even though at most one is added.
        initFavourableFragment();

        // The container lookup guards against a layout without the fragment slot; in that case no
        // fragment and no title are set.
        if (findViewById(R.id.favourable_container_fragment) != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            // Must equal one of three resource strings. Any other value commits an empty
            // transaction and keeps the default title. A recreated activity gets its fragment
            // back from the fragment manager, so only the title is set again.
            String favourableType = getIntent().getStringExtra("extra_favourable");

            // The comparison is against localized resource text, so the sender must pass the same
            // resource string; for example, getString(R.string.voucher) picks the voucher branch.
            if(favourableType.equals(FastestApp.getAppResources().getString(R.string.recommend))) {
                setTitle(getString(R.string.label_recommend));
                transaction.add(R.id.favourable_container_fragment, recommendFragment);
            } else if(favourableType.equals(FastestApp.getAppResources().getString(R.string.voucher))) {
                setTitle(getString(R.string.label_voucher));
                transaction.add(R.id.favourable_container_fragment, voucherFragment);
            } else if(favourableType.equals(FastestApp.getAppResources().getString(R.string.available_voucher))) {
                setTitle(getString(R.string.label_available_voucher));
                transaction.add(R.id.favourable_container_fragment, availableVoucherFragment);
            }

            // On recreation the transaction built above is dropped without a commit, so no
            // duplicate fragment is stacked over the restored one.
            if (savedInstanceState == null) transaction.commit();
        }
    }

    /**
     * Uses plain no-argument constructors; nothing is configured before a fragment is added.
     */
    private void initFavourableFragment() {
        recommendFragment = new RecommendFragment();
        voucherFragment = new VouchersFragment();
        availableVoucherFragment = new AvailableVoucherFragment();
    }
}
