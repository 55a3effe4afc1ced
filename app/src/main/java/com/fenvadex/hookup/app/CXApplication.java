/*
 * Application entry point that runs the base App startup and then, when IS_DEBUG is true,
 * registers a crash handler and installs LeakCanary. Its init() override loads the page template
 * app_page_config_template.json and computes a native check hash, logging it only in debug.
 */
package com.fenvadex.hookup.app;

import com.am.utility.utils.Loger;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.handler.CrashHandler;
import com.norrovel.dating.lib.jni.CheckCode;
import com.squareup.leakcanary.LeakCanary;

public class CXApplication extends App {
    @Override
    public void onCreate() {
        // IS_DEBUG is set to false before super.onCreate(), so whatever the base class
        // reads from it during that call sees false.
        IS_DEBUG = false;
        super.onCreate();
        initConfig();

        if(IS_DEBUG) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
            // LeakCanary runs its heap analysis in a separate process, so returning here avoids
            // installing it again inside that process.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }
    }

    @Override
    protected void init() {
        super.init();
        CorePageManager.getInstance().initTemplate(getBaseContext(), "app_page_config_template.json");

        CheckCode checkCode = new CheckCode(this);
        int hash = checkCode.getHash();

        if(IS_DEBUG) {
            Loger.e("hash="+hash);
        }
    }

    public void initConfig(){
    }
}
