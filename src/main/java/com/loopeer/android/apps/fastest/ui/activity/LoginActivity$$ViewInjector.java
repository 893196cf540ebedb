/*
 * Wires LoginActivity's views after its layout is set. It looks up the phone field, the captcha
 * button and the captcha field by id and stores them on the activity. Clicks on the captcha and
 * login buttons go through debouncing listeners to the activity's onClick. reset clears the three
 * stored fields.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.login_edit_phone, "field 'mPhoneEdit'");
    // One lookup serves both the stored field and its click listener.
    view = finder.findRequiredView(source, R.id.login_button_captcha, "field 'mCaptchaButton' and method 'onClick'");
    target.mCaptchaButton = finder.castView(view, R.id.login_button_captcha, "field 'mCaptchaButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_edit_captcha, "field 'mCaptchaEdit'");
    target.mCaptchaEdit = finder.castView(view, R.id.login_edit_captcha, "field 'mCaptchaEdit'");
    // The login button is found only to attach its listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_button_login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mPhoneEdit = null;
    target.mCaptchaButton = null;
    target.mCaptchaEdit = null;
  }
}
