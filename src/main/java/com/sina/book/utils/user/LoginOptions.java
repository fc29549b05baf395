/*
 * Flags for one login attempt: bind mode and Weibo token-only mode. The builder changes its own
 * private instance, and build returns a copy, so later builder calls do not alter options already
 * built.
 */
package com.sina.book.utils.user;

public class LoginOptions {

  /**
   * Defaults to true, so options built without setWeiboTokenEnabled(false) make a Weibo login stop
   * after storing the token.
   */
  private boolean weiboTokenEnabled = true; // 是否只获取微博 token，默认开启。
  private boolean bindMode = false; // 是否在切换绑定的业务逻辑中，默认不在。

  public LoginOptions() {
  }

  public LoginOptions(LoginOptions option) {
    bindMode = option.bindMode;
    weiboTokenEnabled = option.weiboTokenEnabled;
  }

  public boolean getWeiboTokenEnabled() {
    return weiboTokenEnabled;
  }

  public boolean getBindMode() {
    return bindMode;
  }

  public static class LoginOptionsBuilder {

    private LoginOptions loginOptions;

    public LoginOptionsBuilder() {
      loginOptions = new LoginOptions();
    }

    public LoginOptionsBuilder setBindMode(boolean mode) {
      loginOptions.bindMode = mode;
      return this;
    }

    public LoginOptionsBuilder setWeiboTokenEnabled(boolean enabled) {
      loginOptions.weiboTokenEnabled = enabled;
      return this;
    }

    public LoginOptions build() {
      return new LoginOptions(loginOptions);
    }
  }

}
