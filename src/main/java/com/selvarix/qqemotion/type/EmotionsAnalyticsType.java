package com.selvarix.qqemotion.type;

/**
 * Where an emotion was seen: a folder opened directly, or one opened from a home page topic.
 */
public enum EmotionsAnalyticsType {
    PACKAGE, HOMEPAGE_PACKAGE
}
