package com.norrovel.dating.basic.sign.fragment.scorpio;

import com.norrovel.dating.basic.sign.fragment.taurus.StepLocationFragment;

/** The place: country, state and city. */
public class StepTwoFragmentScorpio extends StepLocationFragment {
}
