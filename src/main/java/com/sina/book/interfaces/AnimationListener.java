/*
 * Callback contract with one hook fired when an animation finishes.
 */
package com.sina.book.interfaces;

public interface AnimationListener {
    void onAnimationEnd();
}
