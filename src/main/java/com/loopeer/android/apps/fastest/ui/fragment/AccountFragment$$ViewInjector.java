/*
 * Connects AccountFragment's fields and click handler to its inflated layout. Inject fills six
 * view fields by id and sets a debounced click listener on seven views. Each listener forwards the
 * clicked view to the fragment's single onClick, which switches on the view id.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.widget.SeparateListItem;

public class AccountFragment$$ViewInjector<T extends AccountFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Three fields only get their view; the phone item and logout button get both a field and a
    // click listener. The login button and the feedback, about, recommend and voucher items only
    // get a listener.
    view = finder.findRequiredView(source, R.id.account_container_login, "field 'mLoginInclude'");
    target.mLoginInclude = finder.castView(view, R.id.account_container_login, "field 'mLoginInclude'");
    view = finder.findRequiredView(source, R.id.account_container_account, "field 'mAccountInclude'");
    target.mAccountInclude = finder.castView(view, R.id.account_container_account, "field 'mAccountInclude'");
    view = finder.findRequiredView(source, R.id.account_container_favourable, "field 'mFavourableInclude'");
    target.mFavourableInclude = finder.castView(view, R.id.account_container_favourable, "field 'mFavourableInclude'");
    view = finder.findRequiredView(source, R.id.account_item_name, "field 'mNameItem'");
    target.mNameItem = finder.castView(view, R.id.account_item_name, "field 'mNameItem'");
    view = finder.findRequiredView(source, R.id.account_item_phone, "field 'mPhoneItem' and method 'onClick'");
    target.mPhoneItem = finder.castView(view, R.id.account_item_phone, "field 'mPhoneItem'");
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_button_logout, "field 'mLogoutButton' and method 'onClick'");
    target.mLogoutButton = finder.castView(view, R.id.account_button_logout, "field 'mLogoutButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_button_login, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_item_feedback, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_item_about, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_item_recommend, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_item_voucher, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six fields are nulled. The click listeners set during inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mLoginInclude = null;
    target.mAccountInclude = null;
    target.mFavourableInclude = null;
    target.mNameItem = null;
    target.mPhoneItem = null;
    target.mLogoutButton = null;
  }
}
