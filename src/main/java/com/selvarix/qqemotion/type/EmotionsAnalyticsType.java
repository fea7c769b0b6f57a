package com.selvarix.qqemotion.type;

// A folder opened directly, or from a home page topic.
public enum EmotionsAnalyticsType {
    PACKAGE, HOMEPAGE_PACKAGE
}
