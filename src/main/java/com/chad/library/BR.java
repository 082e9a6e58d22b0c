/*
 * Numbers the three data-binding variable names, with zero for _all.
 */
package com.chad.library;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int user = 2;
}
