/*
 * True only for a non-null list that holds two or more pictures.
 */
package com.selvarix.qqemotion.feature.home;

import java.util.List;

public class HomeDisplayUtils {

    public static boolean isMultiPic(List<String> pics) {
        return pics != null && pics.size() > 1;
    }
}
