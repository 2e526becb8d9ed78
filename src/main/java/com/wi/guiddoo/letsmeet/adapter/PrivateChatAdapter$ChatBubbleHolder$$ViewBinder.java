/*
 * Binds the four fields of PrivateChatAdapter.ChatBubbleHolder to the views with matching ids
 * under the source view, and clears them again on unbind. Each lookup is required, so a missing id
 * makes bind fail with the field's name in the message. Each found view is cast to the field's
 * type.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wi.guiddoo.R;

public class PrivateChatAdapter$ChatBubbleHolder$$ViewBinder<T extends PrivateChatAdapter.ChatBubbleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lbl_message_body, "field 'lblBody'");
    target.lblBody = finder.<TextView>castView(view, R.id.lbl_message_body, "field 'lblBody'");
    view = finder.findRequiredView(source, R.id.lbl_time, "field 'lblTime'");
    target.lblTime = finder.<TextView>castView(view, R.id.lbl_time, "field 'lblTime'");
    view = finder.findRequiredView(source, R.id.body_container, "field 'container'");
    target.container = finder.<LinearLayout>castView(view, R.id.body_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.<RelativeLayout>castView(view, R.id.main_container, "field 'mainContainer'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.lblBody = null;
    target.lblTime = null;
    target.container = null;
    target.mainContainer = null;
  }
}
