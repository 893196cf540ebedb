/*
 * Binds the single text view of the choose-nothing voucher row into the holder's field on inject,
 * and clears that field on reset.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.fastest.R;

public class VouchersAdapter$VoucherNoChooseHolder$$ViewInjector<T extends VouchersAdapter.VoucherNoChooseHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup fails at inject time if the layout lacks this id. That is the contract
    // VoucherNoChooseHolder.bind relies on when it reuses the row view.
    view = finder.findRequiredView(source, R.id.text_no_choose_voucher, "field 'mTextNoChoose'");
    target.mTextNoChoose = finder.castView(view, R.id.text_no_choose_voucher, "field 'mTextNoChoose'");
  }

  @Override public void reset(T target) {
    target.mTextNoChoose = null;
  }
}
