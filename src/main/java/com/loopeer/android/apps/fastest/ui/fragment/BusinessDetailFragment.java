/*
 * Shows one business by starting from the Business passed in the arguments, asking the business
 * service for a fresh copy tagged with the device's cached location, and rendering whichever copy
 * it holds. Every render goes through updateView, which is called on view creation, on a
 * successful response and from updateBusiness, so the most recently set copy is what appears.
 * Tapping the description toggles it between two lines and full length. The options menu offers a
 * phone action that is enabled only when the business has a phone number.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.util.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class BusinessDetailFragment extends BaseFragment implements Callback<Response<Business>> {

    @InjectView(R.id.business_detail_text_name)
    TextView mNameText;
    @InjectView(R.id.business_detail_text_description)
    TextView mDescriptionText;
    @InjectView(R.id.business_detail_text_cook_time)
    TextView mCookTimeText;
    @InjectView(R.id.business_detail_text_hours)
    TextView mHoursText;
    @InjectView(R.id.business_detail_text_address)
    TextView mAddressText;

    private Business mBusiness;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Business under this key, or the mBusiness.id read below
        // throws.
        mBusiness = (Business) getArguments().getSerializable("argument_business");

        String longitude = null;
        String latitude = null;
        if (!FastestApp.sLocationClient.isStarted()) {
            FastestApp.sLocationClient.start();
        }
        // Coordinates are sent only when a fix is already cached, and without one both stay null.
        // requestLocation asks for a newer fix, but this request still uses the cached values.
        if (FastestApp.sLocation != null) {
            FastestApp.sLocationClient.requestLocation();
            longitude = String.valueOf(FastestApp.sLocation.getLongitude());
            latitude = String.valueOf(FastestApp.sLocation.getLatitude());
        }

        ServiceFactory.businessService().getBusinessDetail(mBusiness.id, longitude, latitude, this);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView();
    }

    @Override
    public void success(Response<Business> businessResponse, retrofit.client.Response response) {
        // The server copy replaces the argument copy entirely; a refused request keeps the
        // argument copy.
        if (!businessResponse.isSuccessed()) return;
        mBusiness = businessResponse.mData;
        updateView();
    }

    /**
     * Errors are ignored, so the argument copy stays on screen.
     */
    @Override
    public void failure(RetrofitError error) {

    }

    public void updateBusiness(Business business) {
        mBusiness = business;
        updateView();
    }

    private void updateView() {
        // A response can arrive after the fragment is detached, and without this check the view
        // update would run with no activity.
        if (getActivity() == null) {
            return;
        }

        mNameText.setText(mBusiness.name);
        mDescriptionText.setText(mBusiness.description);
        // Cook time is hidden on every render, whatever the business holds.
        mCookTimeText.setVisibility(View.GONE);
        mHoursText.setText(mBusiness.businessHours());
        mAddressText.setText(mBusiness.address);
    }

    @OnClick(R.id.business_detail_text_description)
    void onClick() {
        // The selected state records whether the text is expanded. The first tap selects it and
        // lifts the line limit, and the next tap deselects it and caps it at two lines.
        if (mDescriptionText.isSelected()) {
            mDescriptionText.setSelected(false);
            mDescriptionText.setMaxLines(2);
        } else {
            mDescriptionText.setSelected(true);
            mDescriptionText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.phone, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The phone action is taken to be the first item of R.menu.phone. TextUtils.isEmpty treats
        // null as empty, so a null phone also disables it.
        menu.getItem(0).setEnabled(!TextUtils.isEmpty(mBusiness.phone));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the phone item is handled here, and any other id falls back to the base class
        // result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_phone:
                DialogUtils.showCallPhoneDialog(getActivity(), mBusiness.phone);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
