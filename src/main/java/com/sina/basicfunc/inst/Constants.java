/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sina.basicfunc.inst;

class Constants {
}
