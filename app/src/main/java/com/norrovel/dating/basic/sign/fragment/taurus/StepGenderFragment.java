/*
 * A choice-only step that picks the gender among MustacheManager's options, stored under GENDER.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;

public class StepGenderFragment extends StepFragment {
    public StepGenderFragment() {
        super(R.string.signup_title_gender, SignUpValues.GENDER, MustacheManager.getInstance().getGender());
    }
}
