/*
 * One page of a folder's emotions; cursor is passed back to getEmotions for the next page.
 */
package com.selvarix.qqemotion.apis.rjos;

import com.selvarix.qqemotion.datamodel.Emotion;

import java.util.List;

public class EmotionsRjo {

    public List<Emotion> emotions;
    public long cursor;
    public int count;
}
