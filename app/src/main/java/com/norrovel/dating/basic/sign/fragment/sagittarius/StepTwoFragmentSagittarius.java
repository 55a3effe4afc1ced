package com.norrovel.dating.basic.sign.fragment.sagittarius;

import com.norrovel.dating.basic.sign.fragment.scorpio.StepTwoFragmentScorpio;

/** The place, as the Scorpio sign-up asks it. */
public class StepTwoFragmentSagittarius extends StepTwoFragmentScorpio {
}
