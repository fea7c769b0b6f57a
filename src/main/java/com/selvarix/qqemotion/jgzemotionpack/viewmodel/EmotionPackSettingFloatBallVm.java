package com.selvarix.qqemotion.jgzemotionpack.viewmodel;

import com.bugua.fight.R;

/**
 * The settings' guide row to the float window's screen; it clicks as the hidden-packs entry does.
 */
public class EmotionPackSettingFloatBallVm extends EmotionPackSettingHideVm {

    public EmotionPackSettingFloatBallVm(OnClickListener listener) {
        super(listener);
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_pack_setting_float_ball;
    }
}
