/* Replacement for ihsanbal's LoggingInterceptor level. */
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
