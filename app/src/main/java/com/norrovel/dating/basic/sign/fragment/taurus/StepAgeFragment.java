/*
 * A single numeric text step for the age, which SignUpValues.check takes only as two digits of 18
 * or more.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;

public class StepAgeFragment extends StepFragment {
    public StepAgeFragment() {
        super(R.string.signup_title_age, new String[]{SignUpValues.AGE}, new int[]{R.string.hint_age},
                InputType.TYPE_CLASS_NUMBER);
    }
}
