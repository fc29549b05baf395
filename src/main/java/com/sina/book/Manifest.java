/*
 * Holds the app's custom permission name as a nested string constant.
 */
package com.sina.book;

public final class Manifest {
  public static final class permission {
    public static final String book = "getui.permission.GetuiService.com.sina.book";
  }
}
