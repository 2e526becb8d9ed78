/*
 * Binds the four row views of a VHFriend holder by resource id and clears them again in unbind.
 * findRequiredView fails with the given field description when an id is missing from the row.
 * mIndicator is assigned as a plain View, with no cast.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wi.guiddoo.R;

public class FriendListAdapter$VHFriend$$ViewBinder<T extends FriendListAdapter.VHFriend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.lbl_user_name, "field 'lblName'");
    target.lblName = finder.castView(view, R.id.lbl_user_name, "field 'lblName'");
    view = finder.findRequiredView(source, R.id.lbl_user_age, "field 'lblAge'");
    target.lblAge = finder.castView(view, R.id.lbl_user_age, "field 'lblAge'");
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'mIndicator'");
    target.mIndicator = view;
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.lblName = null;
    target.lblAge = null;
    target.mIndicator = null;
  }
}
