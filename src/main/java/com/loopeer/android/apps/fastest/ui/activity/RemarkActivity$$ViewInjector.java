/*
 * Binds RemarkActivity's text field by id and sends clicks on the confirm button to
 * target.onClick, which takes no view. reset clears the field, and both lookups fail when the id
 * is absent from the layout.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;

public class RemarkActivity$$ViewInjector<T extends RemarkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remark_edit_content, "field 'mContentEdit'");
    target.mContentEdit = finder.castView(view, R.id.remark_edit_content, "field 'mContentEdit'");
    // The button is bound only for clicks, so no field holds it.
    view = finder.findRequiredView(source, R.id.remark_button_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mContentEdit = null;
  }
}
