/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): a fragment
 * that loads a list page by page through its data loader, refreshes on pull, loads the next page
 * when the list is scrolled to its end and shows an empty view while it holds no items.
 */
package com.laputapp.recycler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.laputapp.R;
import com.laputapp.http.Response;
import com.laputapp.widget.DelegatedSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class PagedRecyclerViewFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int PAGE_SIZE = 5;

    protected ArrayList<T> mItems = new ArrayList<>();
    private final DataLoader mDataLoader = new DataLoader();
    private RecyclerViewAdapter<T> mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private TextView mEmptyText;
    private LinearLayout mBtnContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paged_recycler_view, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyText = (TextView) view.findViewById(R.id.empty_text);
        mBtnContainer = (LinearLayout) view.findViewById(R.id.btn_container);
        mAdapter = createRecyclerViewAdapter();
        mAdapter.updateData(mItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mDataLoader.mHasMore && !mDataLoader.mLoading && mItems.size() > 0
                        && layoutManager.findLastVisibleItemPosition() >= mItems.size() - 1) {
                    mDataLoader.load(mDataLoader.mPage + 1);
                }
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            if (mSwipeRefreshLayout instanceof DelegatedSwipeRefreshLayout) {
                ((DelegatedSwipeRefreshLayout) mSwipeRefreshLayout).setScrollableView(mRecyclerView);
            }
        }
    }

    @Override
    public void onRefresh() {
        mDataLoader.load(1);
    }

    public DataLoader getDataLoader() {
        return mDataLoader;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public List<T> getItems() {
        return mItems;
    }

    public LinearLayout getBtnContainerView() {
        return mBtnContainer;
    }

    public PagedRecyclerViewFragment<T> setEmptyText(int resId) {
        return setEmptyText(getString(resId));
    }

    /** Sets the empty view's text; an emptied list shows it at once. */
    public PagedRecyclerViewFragment<T> setEmptyText(String text) {
        if (mEmptyText != null) mEmptyText.setText(text);
        if (mItems.isEmpty()) showItems();
        return this;
    }

    public PagedRecyclerViewFragment<T> setEmptyTopDrawable(int resId) {
        if (mEmptyText != null) mEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        return this;
    }

    /** Called after a page arrived and its items were added. */
    public void onRequestComplete(Response<ArrayList<T>> response) {
        onRequestEnd();
    }

    /** Called when the backend answered with a code other than 0. */
    public void onRequestFailure(Response<ArrayList<T>> response) {
        onRequestEnd();
    }

    /** Called when no answer could be had. */
    public void onRequestNetworkError() {
        onRequestEnd();
    }

    private void onRequestEnd() {
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
        showItems();
    }

    private void showItems() {
        if (mAdapter != null) mAdapter.updateData(mItems);
        if (mEmptyView != null) mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected abstract RecyclerViewAdapter createRecyclerViewAdapter();

    /** Items of later pages whose key is already shown are not added twice. */
    public abstract Object getKeyForData(T data);

    public abstract void requestData(String page, String pageSize);

    public class DataLoader implements Callback<Response<ArrayList<T>>> {
        private boolean mLoading;
        private boolean mHasMore;
        private int mPage;
        private int mRequestedPage;

        public boolean isLoading() {
            return mLoading;
        }

        void load(int page) {
            mLoading = true;
            mRequestedPage = page;
            if (page == 1 && mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(true);
            requestData(String.valueOf(page), String.valueOf(PAGE_SIZE));
        }

        @Override
        public void success(Response<ArrayList<T>> response, retrofit.client.Response raw) {
            mLoading = false;
            if (!isAdded()) return;
            if (!response.isSuccessed()) {
                onRequestFailure(response);
                return;
            }
            mPage = mRequestedPage;
            if (mPage == 1) mItems.clear();
            HashSet<Object> keys = new HashSet<>();
            for (T item : mItems) keys.add(getKeyForData(item));
            ArrayList<T> data = response.mData == null ? new ArrayList<T>() : response.mData;
            for (T item : data) {
                if (keys.add(getKeyForData(item))) mItems.add(item);
            }
            mHasMore = data.size() >= PAGE_SIZE;
            onRequestComplete(response);
        }

        @Override
        public void failure(RetrofitError error) {
            mLoading = false;
            if (isAdded()) onRequestNetworkError();
        }
    }
}
