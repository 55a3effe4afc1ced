package com.norrovel.dating.message.util;

import com.norrovel.dating.lib.constant.im.MsgType;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the picture lists of conversations.
 */
public class IMTool {

    /**
     * The pictures of the image messages, in list order: a message's Picture, or for one without
     * (e.g. a local file being sent) a picture of its body.
     */
    public static List<Picture> generateIMImage(List<Msg> msgs) {
        List<Picture> pictures = new ArrayList<>();
        for (Msg msg : msgs) {
            // Other types are skipped, so picture positions differ from message positions.
            if (MsgType.TYPE.IMAGE.toString().equals(msg.getType())) {
                Picture picture = msg.getPicture();
                // Before upload the body is the local file URI; after it, the link.
                if (picture == null) {
                    picture = new Picture();
                    // This picture gets no id.
                    picture.setUri(msg.getBody());
                }
                pictures.add(picture);
            }
        }
        return pictures;
    }
}
