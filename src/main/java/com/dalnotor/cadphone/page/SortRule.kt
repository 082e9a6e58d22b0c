/*
 * The sort keys a SortItem can select: file size or last-modified time.
 */
package com.dalnotor.cadphone.page

enum class SortRule {
    TYPE_FILE_SIZE,

    TYPE_FILE_LAST_MODIFIED
}
