/*
 * Looks up the five voucher row views by id and casts each into the matching VoucherViewHolder
 * field. Both happen during inject, which runs from the holder's constructor. Reset nulls every
 * field again.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.loopeer.android.apps.fastest.R;

public class VouchersAdapter$VoucherViewHolder$$ViewInjector<T extends VouchersAdapter.VoucherViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the row being bound. So any layout
    // handed to VoucherViewHolder must contain all five ids, including the no-choose row that
    // VoucherNoChooseHolder.bind passes in.
    view = finder.findRequiredView(source, R.id.voucher_amount, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.voucher_amount, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.voucher_expiryDate, "field 'expiryDateText'");
    target.expiryDateText = finder.castView(view, R.id.voucher_expiryDate, "field 'expiryDateText'");
    view = finder.findRequiredView(source, R.id.voucher_minConsumption, "field 'minConsumptionText'");
    target.minConsumptionText = finder.castView(view, R.id.voucher_minConsumption, "field 'minConsumptionText'");
    view = finder.findRequiredView(source, R.id.voucher_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.voucher_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.voucher_container, "field 'voucherContainer'");
    target.voucherContainer = finder.castView(view, R.id.voucher_container, "field 'voucherContainer'");
  }

  /**
   * Only the field references are cleared; the views themselves and any listeners set on them are
   * left untouched.
   */
  @Override public void reset(T target) {
    target.amountText = null;
    target.expiryDateText = null;
    target.minConsumptionText = null;
    target.nameText = null;
    target.voucherContainer = null;
  }
}
