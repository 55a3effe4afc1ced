/*
 * Serializable profile nested in UserBean: age and place as strings, a main photo, and photo lists
 * by kind (public, private, deleted, and a map of further sets keyed by a type string). The
 * getters hand out the same LinkedLists the bean holds, so changes made through them change the
 * profile itself.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.PictureBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

/** The signed-in user's own profile: place and photos. */
public class UserProfileBean implements Serializable {
    private String age;
    private String country;
    private String state;
    private String city;
    private PhotoBean photo;
    private LinkedList<PictureBean> pictures;
    private LinkedList<PictureBean> private_pictures;
    private LinkedList<PictureBean> deleted_pictures;
    /** Other photo sets by type; "9" holds the luxury photos. */
    private HashMap<String, LinkedList<PictureBean>> extra_pictures;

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

    public PhotoBean getPhoto() {
        return photo;
    }

    public LinkedList<PictureBean> getPictures() {
        return pictures;
    }

    public LinkedList<PictureBean> getPrivate_pictures() {
        return private_pictures;
    }

    public LinkedList<PictureBean> getDeleted_pictures() {
        return deleted_pictures;
    }

    public HashMap<String, LinkedList<PictureBean>> getExtra_pictures() {
        return extra_pictures;
    }

    /**
     * A wrapper for the main photo; only its picture string is held.
     */
    public static class PhotoBean implements Serializable {
        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
