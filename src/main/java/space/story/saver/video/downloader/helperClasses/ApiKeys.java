/*
 * Holds three strings looked up through Bridge for the running application and exposes the first
 * one through a getter.
 */
package space.story.saver.video.downloader.helperClasses;

import apputil.CommonUtils;

import space.story.saver.video.downloader.MyApplication;
import space.story.saver.video.downloader.utils.Bridge;

public abstract class ApiKeys {
    public static final String apiKey;
    public static final String secondKey;
    public static final String activityName;

    static {
        MyApplication instance2 = MyApplication.instance2;
        MyApplication application = CommonUtils.getAppInstance();
        Bridge bridge = Bridge.INSTANCE;
        // All three values are read once, when the class is first used, and stay fixed after that
        // because the fields are final.
        apiKey = bridge.getKey(application, 5);
        secondKey = bridge.getKey(CommonUtils.getAppInstance(), 3);
        activityName = bridge.getKey(CommonUtils.getAppInstance(), 4);
    }

    public static String getApiKey() {
        return apiKey;
    }
}
