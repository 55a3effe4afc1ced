package com.norrovel.dating.basic.sign.activity.taurus;

import android.content.Intent;
import android.view.View;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.listener.OnInitUserProfileListener;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;

/** After sign-up: hosts the "UploadPhoto" fragment page; skip or an upload goes on to Main. */
@BindLayoutById(layoutId = "activity_upload_photo_taurus")
public class UploadPhotoActivityTaurus extends ToolbarActivity implements OnInitUserProfileListener {

    @Override
    protected void initUI() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flPageContext, CorePageManager.getInstance().newFragment("UploadPhoto"))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UploadPhotoUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPhotoUploadedSuccessful() {
        openMain();
    }

    @Override
    public void onSkipClickListener(View view) {
        openMain();
    }

    private void openMain() {
        ActivityUtils.getInstance().openPageMain(this, true, false);
        finish();
    }
}
