/*
 * Binds the chat screen's views to the fragment's fields and wires up the send button. bind finds
 * each required view by id under source, casts it into the matching field, and attaches a click
 * listener that calls OnSendClick. unbind nulls the five view fields but leaves the click listener
 * on the button.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wi.guiddoo.R;

public class OneToOneChatFragment$$ViewBinder<T extends OneToOneChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.img_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.lbl_user_name, "field 'lblUserName'");
    target.lblUserName = finder.castView(view, R.id.lbl_user_name, "field 'lblUserName'");
    view = finder.findRequiredView(source, R.id.lbl_user_status, "field 'lblUserStatus'");
    target.lblUserStatus = finder.castView(view, R.id.lbl_user_status, "field 'lblUserStatus'");
    view = finder.findRequiredView(source, R.id.lst_private_chat, "field 'lstPrivateChat'");
    target.lstPrivateChat = finder.castView(view, R.id.lst_private_chat, "field 'lstPrivateChat'");
    view = finder.findRequiredView(source, R.id.edt_body, "field 'edtBody'");
    target.edtBody = finder.castView(view, R.id.edt_body, "field 'edtBody'");
    view = finder.findRequiredView(source, R.id.btn_send, "method 'OnSendClick'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap calls OnSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.lblUserName = null;
    target.lblUserStatus = null;
    target.lstPrivateChat = null;
    target.edtBody = null;
  }
}
