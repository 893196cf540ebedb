/*
 * Common error and empty handling for the app's paged list screens, layered on the library's paged
 * fragment. Each callback calls super first, then changes the empty view. A network error shows a
 * toast over existing items or an empty view otherwise. A 401 logs out and shows a login button,
 * and an empty result shows the subclass's empty text and clears that button again.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.laputapp.http.Response;
import com.laputapp.recycler.PagedRecyclerViewFragment;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.Collections;

import java.util.ArrayList;

public abstract class BaseListFragment<T> extends PagedRecyclerViewFragment<T> {

    @Override
    public void onRequestNetworkError() {
        super.onRequestNetworkError();
        // Items already on screen are kept and only a short toast is shown. The network-error
        // empty view appears only when there is nothing to show.
        if (getItems() != null && getItems().size() > 0) {
            Toast.makeText(getActivity(), R.string.empty_network_error, Toast.LENGTH_SHORT).show();
        } else {
            setEmptyText(R.string.empty_network_error)
                    .setEmptyTopDrawable(R.drawable.ic_empty_network_error);

        }
    }

    @Override
    public void onRequestFailure(Response<ArrayList<T>> response) {
        super.onRequestFailure(response);
        // A 401 is the only failure code handled here. Other codes get only the base class
        // handling.
        if (response.mCode == 401) {
            AccountUtils.logout();
            mItems.clear();
            // getUnAuthorizationString returns null unless a subclass overrides it, so by default
            // no text is set here.
            setEmptyText(getUnAuthorizationString())
                    .setEmptyTopDrawable(R.drawable.ic_empty_unlogin);
            // Existing children are removed first, so repeated 401s leave a single login button in
            // the container.
            LinearLayout btnContainer = getBtnContainerView();
            if (btnContainer != null) {
                btnContainer.removeAllViews();
                Button button = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.view_login_btn, btnContainer, false);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.startLoginActivity(getActivity());
                    }
                });
                btnContainer.addView(button);
            }
        }
    }

    @Override
    public void onRequestComplete(Response<ArrayList<T>> response) {
        super.onRequestComplete(response);
        // Runs on every completed request. An empty list shows the subclass text and removes any
        // login button left from an earlier 401.
        if (Collections.isEmpty(getItems())) {
            setEmptyText(getEmptyString())
                    .setEmptyTopDrawable(R.drawable.ic_empty);
            LinearLayout btnContainer = getBtnContainerView();
            if (btnContainer != null) {
                btnContainer.removeAllViews();
            }
        }
    }

    /**
     * Text for the logged-out empty view. Subclasses override this to show a message instead of
     * null.
     */
    protected String getUnAuthorizationString() {
        return null;
    }

    protected abstract String getEmptyString();
}
