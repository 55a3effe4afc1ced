package com.norrovel.dating.lib.mustache.manager;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.utils.ViewUtils;

import java.util.Arrays;

/** The profile's option lists: each a helper over its values as the server sends them. */
public class MustacheManager {

    private static final MustacheManager INSTANCE = new MustacheManager();

    private final Gender gender = new Gender();
    private final Options income = new Options(new String[]{"1", "2", "3", "4"},
            R.string.income_1, R.string.income_2, R.string.income_3, R.string.income_4);

    public static MustacheManager getInstance() {
        return INSTANCE;
    }

    public Gender getGender() {
        return gender;
    }

    public Options getIncome() {
        return income;
    }

    /** One list: values and the string resources of their labels, in the same order. */
    public static class Options {
        private final String[] values;
        private final int[] labels;

        Options(String[] values, int... labels) {
            this.values = values;
            this.labels = labels;
        }

        public int size() {
            return values.length;
        }

        public String getValue(int index) {
            return values[index];
        }

        public String getLabel(int index) {
            return ViewUtils.getString(labels[index]);
        }

        /** The label of a value, or dflt when the value is not in the list. */
        public String getData(String value, String dflt) {
            int index = Arrays.asList(values).indexOf(value);
            return index < 0 ? dflt : getLabel(index);
        }
    }

    /** "1" male, "2" female, "3" couple. */
    public static class Gender extends Options {
        Gender() {
            super(new String[]{"1", "2", "3"}, R.string.gender_man, R.string.gender_woman, R.string.gender_couple);
        }

        public boolean isMale(String gender) {
            return getValue(0).equals(gender);
        }

        public boolean isFemale(String gender) {
            return getValue(1).equals(gender);
        }

        public boolean isCouple(String gender) {
            return getValue(2).equals(gender);
        }
    }
}
