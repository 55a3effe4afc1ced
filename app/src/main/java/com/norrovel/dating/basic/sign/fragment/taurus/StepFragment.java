/*
 * Builds a sign-up step at runtime: a radio button per option when choices are given, then a
 * single-line EditText for each remaining key. Each input is prefilled from the page's
 * SignUpValues, so a returning step shows what was entered. canContinue() reads each key's value
 * from its input or from the checked option, checks it with SignUpValues.check and stores it,
 * showing the first failure under the step. The keyboard's done on the last input acts as the
 * continue button.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.listener.OnStepChangeListener;
import com.norrovel.dating.basic.sign.listener.OnStepListener;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/**
 * One sign-up step: a choice among options and/or text inputs, one per value. The values it takes
 * are kept in the page's SignUpValues and shown again when the step comes back.
 */
public abstract class StepFragment extends BaseFragment implements OnStepListener {

    @BindViewById
    private TextView tvStepTitle, tvError;
    @BindViewById
    private RadioGroup rgChoices;
    @BindViewById
    private LinearLayout lnlInputs;

    private final int mTitle;
    private final String[] mKeys;
    private final int[] mHints;
    private final int[] mInputTypes;
    private final MustacheManager.Options mChoices;
    private EditText[] mInputs;
    /**
     * The shown message, kept so a rebuilt view shows it again; empty means none.
     */
    private String mError = "";

    /** A step of one value chosen among the options. */
    protected StepFragment(int title, String key, MustacheManager.Options choices) {
        // No hints or input types, so viewCreated builds no EditText and value(0) reads the radio
        // group.
        this(title, new String[]{key}, null, null, choices);
    }

    /** A step of text inputs, one per key with its hint. */
    protected StepFragment(int title, String[] keys, int[] hints, int inputType) {
        // One input type shared by every key: Math.min(i, 0) in viewCreated always picks index 0.
        this(title, keys, hints, new int[]{inputType}, null);
    }

    /**
     * With choices, keys[0] is chosen among them and the other keys are text inputs; hints go by
     * key, input types too (the last one for the keys after it).
     */
    protected StepFragment(int title, String[] keys, int[] hints, int[] inputTypes, MustacheManager.Options choices) {
        mTitle = title;
        mKeys = keys;
        mHints = hints;
        mInputTypes = inputTypes;
        mChoices = choices;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_step, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        tvStepTitle.setText(mTitle);
        tvError.setText(mError);
        SignUpValues values = SignUpValues.of(mActivity);
        if (mChoices != null) {
            for (int i = 0; i < mChoices.size(); i++) {
                RadioButton option = new RadioButton(mContext);
                option.setText(mChoices.getLabel(i));
                option.setTag(mChoices.getValue(i));
                rgChoices.addView(option);
                // Reselects the option whose value was stored earlier; with nothing stored, no
                // option matches.
                if (option.getTag().equals(values.get(mKeys[0]))) {
                    rgChoices.check(option.getId());
                }
            }
        }
        mInputs = new EditText[mKeys.length];
        // Choice-only steps stop here, before the done handling, which needs an EditText.
        if (mInputTypes == null) {
            return;
        }
        // With choices, index 0 is the radio group, so text inputs start at 1 and mInputs[0] stays
        // null.
        for (int i = mChoices == null ? 0 : 1; i < mKeys.length; i++) {
            mInputs[i] = new EditText(mContext);
            mInputs[i].setHint(mHints[i]);
            mInputs[i].setSingleLine();
            // Types past the array's end reuse its last entry: with three keys and types {t},
            // indices 0, 1 and 2 all get t.
            mInputs[i].setInputType(mInputTypes[Math.min(i, mInputTypes.length - 1)]);
            mInputs[i].setText(values.get(mKeys[i]));
            lnlInputs.addView(mInputs[i]);
        }
        // When input types are given, the last key must be a text input, or this is null.
        EditText last = mInputs[mKeys.length - 1];
        last.setImeOptions(EditorInfo.IME_ACTION_DONE);
        last.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                OnContinueClick(true);
            }
            return actionId == EditorInfo.IME_ACTION_DONE;
        });
    }

    private String value(int index) {
        if (mInputs[index] != null) {
            return mInputs[index].getText().toString();
        }
        // With nothing checked the id is View.NO_ID, findViewById finds nothing, and the empty
        // value is refused by the required check.
        View checked = rgChoices.findViewById(rgChoices.getCheckedRadioButtonId());
        return checked == null ? "" : (String) checked.getTag();
    }

    @Override
    public boolean canContinue() {
        for (int i = 0; i < mKeys.length; i++) {
            String value = value(i);
            // Keys are checked in order; values before the first failing one are already stored,
            // and the rest keep their old values.
            int why = SignUpValues.check(mKeys[i], value);
            if (why != 0) {
                onError(getString(why));
                return false;
            }
            SignUpValues.of(mActivity).put(mKeys[i], value);
        }
        onError("");
        return true;
    }

    @Override
    public void OnContinueClick(boolean canContinue) {
        // The page must implement one of the two interfaces, or the cast in the else branch fails.
        if (mActivity instanceof OnStepChangeListener) {
            ((OnStepChangeListener) mActivity).callNextViewClick(mActivity.findViewById(R.id.btnContinue));
        } else {
            ((OnStepListener) mActivity).OnContinueClick(canContinue);
        }
    }

    /** Shows the message under the step, now or when its view comes back. */
    public void onError(String error) {
        mError = error;
        if (tvError != null) {
            tvError.setText(error);
        }
    }
}
