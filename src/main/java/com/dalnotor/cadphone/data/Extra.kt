/*
 * Empty class with no properties, members or behavior of its own.
 */
package com.dalnotor.cadphone.data

class Extra
