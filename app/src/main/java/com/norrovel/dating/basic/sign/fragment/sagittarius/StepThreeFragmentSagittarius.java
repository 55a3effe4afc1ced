package com.norrovel.dating.basic.sign.fragment.sagittarius;

import com.norrovel.dating.basic.sign.fragment.scorpio.StepThreeFragmentScorpio;

/**
 * The account step, as the Scorpio sign-up's; the sign-up it sends also carries the agreement the
 * guidelines step put into the page's values.
 */
public class StepThreeFragmentSagittarius extends StepThreeFragmentScorpio {
}
