/*
 * Account tab that switches between a logged-out and a logged-in layout and routes taps to other
 * screens. updateView reads the login state from AccountUtils and toggles the login, account and
 * favourable containers and the logout button. It fills the name and phone items when logged in.
 * Views are injected by AccountFragment$$ViewInjector, and every tap lands in onClick, which
 * starts an activity or asks to confirm logout.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.widget.SeparateListItem;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.PhoneTextUtils;

public class AccountFragment extends BaseFragment {


    @InjectView(R.id.account_container_login)
    ViewGroup mLoginInclude;
    @InjectView(R.id.account_container_account)
    ViewGroup mAccountInclude;
    @InjectView(R.id.account_container_favourable)
    ViewGroup mFavourableInclude;
    @InjectView(R.id.account_item_name)
    SeparateListItem mNameItem;
    @InjectView(R.id.account_item_phone)
    SeparateListItem mPhoneItem;
    @InjectView(R.id.account_button_logout)
    Button mLogoutButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the injected fields can be used.
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing again on resume picks up a login or logout made in another activity, such as
        // the login screen started from here.
        updateView();
    }

    private void updateView() {
        // The logged-in branch also relies on getCurrentAccount() being non-null for its phone
        // field.
        if (AccountUtils.isLoggedIn()) {
            mLoginInclude.setVisibility(View.GONE);
            mAccountInclude.setVisibility(View.VISIBLE);
            mLogoutButton.setVisibility(View.VISIBLE);
            // The name and the phone are both passed through the same phone-masking helper before
            // display.
            mNameItem.setText1(PhoneTextUtils.maskPhone(AccountUtils.getCurrentName()));
            mPhoneItem.setText2(PhoneTextUtils.maskPhone(AccountUtils.getCurrentAccount().phone));
            mFavourableInclude.setVisibility(View.VISIBLE);
        } else {
            // In the logged-out branch the name and phone items keep whatever text they last had.
            // They are hidden inside the account container, which is set to GONE.
            mLoginInclude.setVisibility(View.VISIBLE);
            mAccountInclude.setVisibility(View.GONE);
            mLogoutButton.setVisibility(View.GONE);
            mFavourableInclude.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.account_button_login, R.id.account_item_phone, R.id.account_item_feedback,
            R.id.account_item_about, R.id.account_button_logout, R.id.account_item_recommend, R.id.account_item_voucher})
    void onClick(View view) {
        // Every id in the @OnClick list has a case here; other ids are ignored.
        switch (view.getId()) {
            case R.id.account_button_login:
                Navigator.startLoginActivity(getActivity());
                break;
            // Tapping the phone item opens the login screen, the same as the login button.
            case R.id.account_item_phone:
                Navigator.startLoginActivity(getActivity());
                break;
            case R.id.account_item_feedback:
                Navigator.startFeedbackActivity(getActivity());
                break;
            case R.id.account_item_about:
                Navigator.startAboutActivity(getActivity());
                break;
            case R.id.account_item_recommend:
                // Both favourable entries open the same activity and differ only in the title
                // string. Each passes null and request code 0, and this fragment does not read the
                // result.
                Navigator.startFavourableActivityForResult(
                        getActivity(), FastestApp.getAppResources().getString(R.string.recommend), null, 0);
                break;
            case R.id.account_item_voucher:
                Navigator.startFavourableActivityForResult(
                        getActivity(), FastestApp.getAppResources().getString(R.string.voucher), null, 0);
                break;
            case R.id.account_button_logout:
                // Logout happens only after the positive button is pressed. The negative button
                // has no listener and just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("确认退出吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // updateView runs right after logout, so the screen switches to
                                // the logged-out layout without waiting for onResume.
                                AccountUtils.logout();
                                updateView();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }
}
