package com.selvarix.qqemotion.apis.rjos;

import com.selvarix.qqemotion.datamodel.Emotion;

import java.util.List;

/**
 * One page of a folder's emotions, the cursor of the next page (-1 at the end) and the folder's
 * picture count.
 */
public class EmotionsRjo {

    public List<Emotion> emotions;
    public long cursor;
    public int count;
}
