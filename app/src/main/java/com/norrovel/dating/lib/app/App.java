package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.utils.CacheUtils;

public class App extends Application {

    public static boolean IS_DEBUG = false;

    private static App instance;
    private static Handler handler;
    private UserBean user;
    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private int startedActivities;
    private Activity currentActivity;

    public NoticeBean cache_noticeBean = new NoticeBean();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    protected void init() {
        handler = new Handler(Looper.getMainLooper());
        // Fresco without its native libraries (they are not shipped for this host)
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true);
        builder.experiment().setNativeCodeDisabled(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this, builder.build(), null, false);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public static boolean isApplicationBroughtToBackground() {
        return instance.startedActivities <= 0;
    }

    /** The signed-in user, read from the cache on first use; null when nobody is signed in. */
    public static UserBean getUser_2() {
        if (instance.user == null) {
            instance.user = CacheUtils.getInstance().getUser();
        }
        return instance.user;
    }

    public static void setUser(UserBean userBean) {
        instance.user = userBean;
        saveUser();
    }

    public static void saveUser() {
        CacheUtils.getInstance().putUser(instance.user);
    }
}
