/*
 * Callback contract for passing a data string or a chosen action title to a listener.
 */
package com.wi.guiddoo.ccavenue.ui;

public interface Communicator
{
	public void respond(String data);
	public void actionSelected(String title);
}
