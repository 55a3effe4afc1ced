package com.norrovel.dating.lib.mustache.manager;

import android.text.TextUtils;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;

/**
 * The profile's coded values ("mustache" data): code "1" is the first item of the value's string
 * array, "2" the second, and so on. Gender: "1" male, "2" female, "3" couple.
 */
public class MustacheManager {

    private static final MustacheManager INSTANCE = new MustacheManager();
    private final Gender mGender = new Gender();
    private final Mustache mDisability = new Mustache(R.array.mustache_disability);

    public static MustacheManager getInstance() {
        return INSTANCE;
    }

    public Gender getGender() {
        return mGender;
    }

    public Mustache getDisability() {
        return mDisability;
    }

    public static class Mustache {
        private final int mArrayId;

        Mustache(int arrayId) {
            mArrayId = arrayId;
        }

        /** The code's label, or dflt for an unknown code. */
        public String getData(String code, String dflt) {
            String[] labels = App.getInstance().getResources().getStringArray(mArrayId);
            for (int i = 0; i < labels.length; i++) {
                if (String.valueOf(i + 1).equals(code)) {
                    return labels[i];
                }
            }
            return dflt;
        }

        /** The labels of comma-separated codes joined by separator, or dflt when there are none. */
        public String getMustacheDataAllAbbr(String codes, String separator, String dflt) {
            StringBuilder all = new StringBuilder();
            for (String code : TextUtils.isEmpty(codes) ? new String[0] : codes.split(",")) {
                String label = getData(code.trim(), null);
                if (label != null) {
                    all.append(all.length() > 0 ? separator : "").append(label);
                }
            }
            return all.length() > 0 ? all.toString() : dflt;
        }
    }

    public static class Gender extends Mustache {
        Gender() {
            super(R.array.mustache_gender);
        }

        public boolean isMale(String gender) {
            return "1".equals(gender);
        }

        public boolean isFemale(String gender) {
            return "2".equals(gender);
        }

        public boolean isCouple(String gender) {
            return "3".equals(gender);
        }
    }
}
