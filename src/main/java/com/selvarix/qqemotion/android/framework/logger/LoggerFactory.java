/*
 * Hands out named slf4j loggers straight from slf4j's own LoggerFactory, with no caching or
 * wrapping here.
 */
package com.selvarix.qqemotion.android.framework.logger;

import org.slf4j.Logger;

/**
 * The app's slf4j loggers.
 */
public class LoggerFactory {

    public static Logger getLogger(String name) {
        return org.slf4j.LoggerFactory.getLogger(name);
    }
}
