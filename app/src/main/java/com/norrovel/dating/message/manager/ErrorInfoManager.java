package com.norrovel.dating.message.manager;

import android.util.SparseIntArray;

import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.ErrorInfoBean;

/**
 * The send-state codes that are errors a resend may fix: the server's 401 (signed out) and the
 * XMPP error codes 403 (forbidden), 406 (not acceptable) and 503 (service unavailable). The
 * negative states (sending, sent, ...) are no errors.
 */
public class ErrorInfoManager {

    /**
     * Only string resource ids are stored here, and the text is looked up on each call.
     */
    private static final ErrorInfoManager INSTANCE = new ErrorInfoManager();
    private final SparseIntArray descriptions = new SparseIntArray();

    private ErrorInfoManager() {
        descriptions.put(401, R.string.send_error_session);
        descriptions.put(403, R.string.send_error_forbidden);
        descriptions.put(406, R.string.send_error_not_acceptable);
        descriptions.put(503, R.string.send_error_unavailable);
    }

    public static ErrorInfoManager getInstance() {
        return INSTANCE;
    }

    /** The code's description, or null when the code is no known error. */
    public ErrorInfoBean getErrorInfo(int sendState) {
        // SparseIntArray.get returns 0 for a missing key. Android never assigns 0 as a resource
        // id, so 0 means the code is unknown, as with the negative states.
        int desc = descriptions.get(sendState);
        return desc == 0 ? null : new ErrorInfoBean(ViewUtils.getString(desc));
    }
}
