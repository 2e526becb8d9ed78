/*
 * Callback contract for telling a list view holder to refresh.
 */
package com.wi.guiddoo.interfaces;

public interface UpdateListView {

    public void updateList();

}
