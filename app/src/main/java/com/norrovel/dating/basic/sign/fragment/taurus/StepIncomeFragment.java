/*
 * A choice-only step that picks the income among MustacheManager's options, stored under INCOME.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;

public class StepIncomeFragment extends StepFragment {
    public StepIncomeFragment() {
        super(R.string.signup_title_income, SignUpValues.INCOME, MustacheManager.getInstance().getIncome());
    }
}
