/*
 * Wraps one string, set only at construction, as a message object.
 */
package com.wi.guiddoo.bus;

public class Msg {
  private String msg;

  public Msg(String msg) {
      this.msg = msg;
  }
}
