/*
 * One selectable sort option: its label, its rule and whether it is checked.
 */
package com.dalnotor.cadphone.page

data class SortItem(
    val name: String, val rule: SortRule, var isChecked: Boolean
)
