/*
 * Holds the advertising identifiers as compile-time string constants for other code to read.
 */
package com.dalnotor.cadphone.manager

object AdManager {
    const val APP_ID = "YOUR_APP_ID"
    const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"
    const val VIDEO_AD_ID = "YOUR_VIDEO_AD_ID"
    const val BANNER_AD_ID = "YOUR_BANNER_AD_ID"
}
