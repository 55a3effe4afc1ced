package com.norrovel.dating.lib.mustache.manager;

import android.text.TextUtils;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.utils.ViewUtils;

import java.util.Arrays;

/** The profile's option lists: each a helper over its values as the server sends them. */
public class MustacheManager {

    private static final MustacheManager INSTANCE = new MustacheManager();

    private final Gender gender = new Gender();
    /**
     * Values and labels pair by position, so both lists need the same length and order.
     */
    private final Options income = new Options(new String[]{"1", "2", "3", "4"},
            R.string.income_1, R.string.income_2, R.string.income_3, R.string.income_4);
    private final Options disability = new Options(new String[]{"1", "2", "3", "4"},
            R.string.disability_1, R.string.disability_2, R.string.disability_3, R.string.disability_4);

    public static MustacheManager getInstance() {
        return INSTANCE;
    }

    public Gender getGender() {
        return gender;
    }

    public Options getIncome() {
        return income;
    }

    public Options getDisability() {
        return disability;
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
            // An index outside 0 to size()-1 throws.
            return values[index];
        }

        public String getLabel(int index) {
            return ViewUtils.getString(labels[index]);
        }

        int indexOf(String value) {
            // An exact, case-sensitive match. null or an unknown value gives -1.
            return Arrays.asList(values).indexOf(value);
        }

        /** The label of a value, or dflt when the value is not in the list. */
        public String getData(String value, String dflt) {
            int index = indexOf(value);
            return index < 0 ? dflt : getLabel(index);
        }

        /** The labels of comma-separated values joined by separator, or dflt when there are none. */
        public String getMustacheDataAllAbbr(String codes, String separator, String dflt) {
            StringBuilder all = new StringBuilder();
            // "1, 3,x" gives label 1, the separator, then label 3. The trimmed "x" matches nothing
            // and is dropped. null or "" gives dflt.
            for (String code : TextUtils.isEmpty(codes) ? new String[0] : codes.split(",")) {
                String label = getData(code.trim(), null);
                if (label != null) {
                    all.append(all.length() > 0 ? separator : "").append(label);
                }
            }
            return all.length() > 0 ? all.toString() : dflt;
        }
    }

    /** "1" male, "2" female, "3" couple; getData gives the short form that lists show. */
    public static class Gender extends Options {
        Gender() {
            super(new String[]{"1", "2", "3"}, R.string.gender_man, R.string.gender_woman, R.string.gender_couple);
        }

        @Override
        public String getData(String value, String dflt) {
            int index = indexOf(value);
            // The mustache_gender array must list its short forms in the order of the values, with
            // at least three entries.
            return index < 0 ? dflt : App.getInstance().getResources().getStringArray(R.array.mustache_gender)[index];
        }

        public boolean isMale(String gender) {
            // Positions 0, 1 and 2 hold "1", "2" and "3". null gives false.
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
