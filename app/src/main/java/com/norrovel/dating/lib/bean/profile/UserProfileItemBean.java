/*
 * Serializable summary of another user. Age, place and picture counts are kept as strings. Both
 * constructors start seen at true, so a user counts as unseen only after setSeen(false).
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

/** Another user as lists and matches show them. */
public class UserProfileItemBean implements Serializable {
    private String usr_id;
    private String username;
    private String gender;
    private String age;
    private String country;
    private String state;
    private String city;
    private String picture;
    private String numberofpictures;
    private String number_of_private_pictures;
    private boolean profileHidden;
    /** False while the signed-in user has not seen this user's like (the lists mark it). */
    private boolean seen = true;

    /**
     * Leaves every field null or false, except seen, which its initializer sets to true.
     */
    public UserProfileItemBean() {
    }

    /**
     * Builds a row in code. The picture counts and disability stay null, and seen stays true.
     */
    public UserProfileItemBean(String usr_id, String username, String gender, String age, String country,
                               String state, String city, String picture, boolean profileHidden) {
        this.usr_id = usr_id;
        this.username = username;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.state = state;
        this.city = city;
        this.picture = picture;
        this.profileHidden = profileHidden;
    }
    /** What the user lives with: comma-separated codes (MustacheManager's disability values). */
    private String disability;

    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * A string count: callers parse it and must allow for null, which is what the nine-argument
     * constructor leaves here.
     */
    public String getNumberofpictures() {
        return numberofpictures;
    }

    public String getNumber_of_private_pictures() {
        return number_of_private_pictures;
    }

    public boolean getProfileHidden() {
        return profileHidden;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getDisability() {
        return disability;
    }
}
