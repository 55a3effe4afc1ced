/*
 * Three text inputs for country, state and city, all sharing one capitalised-words input type;
 * each is refused only when blank.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;

public class StepLocationFragment extends StepFragment {
    public StepLocationFragment() {
        super(R.string.signup_title_location,
                new String[]{SignUpValues.COUNTRY, SignUpValues.STATE, SignUpValues.CITY},
                new int[]{R.string.hint_country, R.string.hint_state, R.string.hint_city},
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }
}
