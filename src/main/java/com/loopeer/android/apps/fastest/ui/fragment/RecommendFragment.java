/*
 * Shows a share screen whose button sends the app's page to WeChat through WXShare.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.wxapi.WXShare;

/**
 * Tells friends about the app by sharing its page to WeChat.
 */
public class RecommendFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set after super.onViewCreated, which does the ButterKnife injection, and
        // the button is looked up by id here.
        view.findViewById(R.id.recommend_button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new WXShare is made on every tap, with the current activity and a null second
                // argument.
                new WXShare(getActivity(), null).shareToWXDefault();
            }
        });
    }
}
