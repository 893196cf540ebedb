/*
 * Supplies the two pages of a business screen, food ordering at position 0 and business details at
 * position 1, along with their tab titles. Each fragment is created once, holding the current
 * business in its arguments, and then kept in a field. instantiateItem also fills these fields for
 * fragments the manager restores on its own. updateBusiness uses the fields to push a newer
 * business into whichever pages exist, and stores it for pages created later.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.ui.fragment.BusinessDetailFragment;
import com.loopeer.android.apps.fastest.ui.fragment.OrderFoodFragment;

public class OrderFoodPagerAdapter extends FragmentPagerAdapter {

    /**
     * Cached page fragments. They are set by getItem on first creation or by instantiateItem on
     * restore, and read by updateBusiness.
     */
    private OrderFoodFragment mOrderFoodFragment;
    private BusinessDetailFragment mBusinessDetailFragment;
    /**
     * The latest business, which goes into the arguments of any page fragment created after it is
     * set.
     */
    private Business mBusiness;

    public OrderFoodPagerAdapter(FragmentManager fm, Business business) {
        super(fm);
        mBusiness = business;
    }

    /**
     * Only fragments this adapter has already created or restored receive the update. Ones created later read
     * the new business from their arguments.
     */
    public void updateBusiness(Business business) {
        mBusiness = business;
        if (mOrderFoodFragment != null) {
            mOrderFoodFragment.updateBusiness(business);
        }
        if (mBusinessDetailFragment != null) {
            mBusinessDetailFragment.updateBusiness(business);
        }
    }

    /**
     * Also caches the fragments that the fragment manager restores without calling getItem, e.g.
     * after rotation, so that updateBusiness reaches them.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof OrderFoodFragment) mOrderFoodFragment = (OrderFoodFragment) fragment;
        else if (fragment instanceof BusinessDetailFragment) mBusinessDetailFragment = (BusinessDetailFragment) fragment;
        return fragment;
    }

    /**
     * Positions 0 and 1 create their fragment once and afterwards return the cached instance. Any
     * other position returns null, but the fixed count of two means the manager only asks for 0
     * and 1.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (mOrderFoodFragment == null) {
                    mOrderFoodFragment = new OrderFoodFragment();
                    Bundle bundle = new Bundle();
                    // The arguments hold the business current at creation. Later changes reach the
                    // fragment through its updateBusiness method, not through these arguments.
                    bundle.putSerializable("argument_business", mBusiness);
                    mOrderFoodFragment.setArguments(bundle);
                }
                fragment = mOrderFoodFragment;
                break;
            case 1:
                if (mBusinessDetailFragment == null) {
                    mBusinessDetailFragment = new BusinessDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("argument_business", mBusiness);
                    mBusinessDetailFragment.setArguments(bundle);
                }
                fragment = mBusinessDetailFragment;
                break;
            default:
                break;
        }

        return fragment;
    }

    /**
     * Two pages, matching the cases handled in getItem and getPageTitle.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the app's resources, and positions outside 0 and 1 get a null title.
        String title = null;
        switch (position) {
            case 0:
                title = FastestApp.getAppResources().getString(R.string.tab_order_food);
                break;
            case 1:
                title = FastestApp.getAppResources().getString(R.string.tab_business_detail);
                break;
        }
        return title;
    }
}
