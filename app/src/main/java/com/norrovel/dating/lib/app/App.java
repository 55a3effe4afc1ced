/*
 * Process-wide application object. It keeps a static handle to the live instance, a main-thread
 * Handler, the cached signed-in user and the notice counters, and it tracks the front activity and
 * how many activities are started. On the event bus it reloads the own profile from the server,
 * saves it, and posts UserGoldServiceEvent when the user has just turned gold. The static
 * accessors dereference instance, so they need onCreate to have run.
 */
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
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.event.AvatarUpdatedEvent;
import com.norrovel.dating.lib.event.RequestMyProfileEvent;
import com.norrovel.dating.lib.event.UserGoldServiceEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class App extends Application {

    public static boolean IS_DEBUG = false;

    private static App instance;
    private static Handler handler;
    private UserBean user;
    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private int startedActivities;
    /**
     * Set on create and on resume. It is cleared only when that same activity is destroyed, so it
     * can point to a stopped activity.
     */
    private Activity currentActivity;

    public NoticeBean cache_noticeBean = new NoticeBean();

    @Override
    public void onCreate() {
        super.onCreate();
        // one App at a time takes the events (a host may create it again in one process)
        if (instance != null) {
            // Without this, two App objects would both handle each profile event and each send a
            // request.
            EventUtils.unregisterEventBus(instance);
        }
        instance = this;
        init();
    }

    protected void init() {
        handler = new Handler(Looper.getMainLooper());
        EventUtils.registerEventBus(this);
        // Fresco without its native libraries (they are not shipped for this host)
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true);
        builder.experiment().setNativeCodeDisabled(true);
        // The guard keeps a second App in the same process from initializing Fresco again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this, builder.build(), null, false);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
                // Starts raise the count and stops lower it, so it stays above 0 while one
                // activity takes over from another. Example: A started gives 1, B starts gives 2,
                // A stops gives 1, so the app never looks backgrounded.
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
                // Only the tracked activity clears the field, so destroying an older activity
                // leaves the front one recorded.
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
    public static UserBean getCurrentUser() {
        // A null read from the cache leaves user null, so the cache is asked again on the next
        // call.
        if (instance.user == null) {
            instance.user = CacheUtils.getInstance().getUser();
        }
        return instance.user;
    }

    public static void setUser(UserBean userBean) {
        instance.user = userBean;
        // The new user, null included, is passed straight on to the cache.
        saveUser();
    }

    public static void saveUser() {
        CacheUtils.getInstance().putUser(instance.user);
    }

    interface ProfileService {
        @GET("{session}/my_profile")
        Call<ProfileBean> getMyProfile(@Path("session") String session);
    }

    static class ProfileBean extends BaseBean {
        UserBean user;
    }

    /**
     * The own profile changed elsewhere (a free membership, the main photo deleted): it is asked
     * for again and saved as the user; a user who became gold is told to the pages as Upgrade does.
     */
    @Subscribe
    public void onRequestMyProfile(RequestMyProfileEvent event) {
        // A new ProfileService is built for each event, and the request runs asynchronously with
        // the session path read at this moment.
        RestClient.createHttpService(ProfileService.class, RestClient.builder).getMyProfile(RestClient.pathWithSession())
                .enqueue(new CustomCallBack<ProfileBean>() {
                    @Override
                    public void onSuccess(Call<ProfileBean> call, ProfileBean response) {
                        UserBean before = getCurrentUser();
                        // The answer is applied only while the same account is still signed in, so
                        // a reply that arrives after sign-out or a switch of account is dropped.
                        if (before != null && before.getUsr_id().equals(response.user.getUsr_id())) {
                            setUser(response.user);
                            // Compared against the user from before the update. Free to gold posts
                            // the event once; gold to gold, or gold to free, posts nothing.
                            if (response.user.isGolden() && !before.isGolden()) {
                                EventUtils.post(new UserGoldServiceEvent());
                            }
                        }
                    }

                    // Errors are ignored, and the cached user stays as it was.
                    @Override
                    public void onError(BaseBean errorBean) {
                    }
                });
    }

    @Subscribe
    public void onAvatarUpdated(AvatarUpdatedEvent event) {
        // A new avatar reloads the whole profile; passing null works because the handler never
        // reads its event.
        onRequestMyProfile(null);
    }
}
