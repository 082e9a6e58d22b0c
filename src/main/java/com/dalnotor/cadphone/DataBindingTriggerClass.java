/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalnotor.cadphone;

public class DataBindingTriggerClass {
}
