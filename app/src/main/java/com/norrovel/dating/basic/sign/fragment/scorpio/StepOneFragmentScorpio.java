/*
 * A step that pairs a gender choice among MustacheManager's options with a numeric age field.
 */
package com.norrovel.dating.basic.sign.fragment.scorpio;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.fragment.taurus.StepFragment;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;

/** Gender and age. */
public class StepOneFragmentScorpio extends StepFragment {
    public StepOneFragmentScorpio() {
        // Index 0 of the hints and types is unused because GENDER is the choice; AGE at index 1
        // gets hint_age and a number keyboard.
        super(R.string.signup_title_gender, new String[]{SignUpValues.GENDER, SignUpValues.AGE},
                new int[]{0, R.string.hint_age}, new int[]{0, InputType.TYPE_CLASS_NUMBER},
                MustacheManager.getInstance().getGender());
    }
}
