/*
 * Holds the same variable ids, 0 to 2, that convertBrIdToString names below.
 */
package com.dalnotor.cadphone;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int user = 2;
}
