/*
 * Binds the content and contact text fields of a FeedbackActivity by view id and clears them in
 * reset.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.loopeer.android.apps.fastest.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id, or a view that is not an EditText, makes findRequiredView or castView throw
    // during binding.
    view = finder.findRequiredView(source, R.id.feedback_edit_content, "field 'mContentEdit'");
    target.mContentEdit = (EditText) finder.castView(view, R.id.feedback_edit_content, "field 'mContentEdit'");
    view = finder.findRequiredView(source, R.id.feedback_edit_contact, "field 'mContactEdit'");
    target.mContactEdit = (EditText) finder.castView(view, R.id.feedback_edit_contact, "field 'mContactEdit'");
  }

  /**
   * Reset drops both references so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mContentEdit = null;
    target.mContactEdit = null;
  }
}
