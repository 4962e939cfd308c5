/*
 * Background thread that turns a post link into a list of media entries and hands the list to
 * listener. run reads a remote-config flag. When the flag is set, run posts the link to a server
 * endpoint and parses the returned array; otherwise it passes the work to
 * MediaUtils.Companion.loadPostUrl. The scraping methods use the stored cookie: fetchFromPostLink
 * reads the owner's user id from the page's meta tags and pages through that user's feed with
 * fetchUserFeed. fetchShortcodeMedia resolves a username and scans the profile's recent posts. A
 * path that finds the post calls onResult once with entries built by
 * InstagramDownloader.createMedia, and an exception caught in run reports an empty list.
 */
package space.story.saver.video.downloader.helperClasses;

import android.app.Activity;
import android.util.Base64;

import app.common.MediaUtils;
import com.google.crypto.tink.shaded.protobuf.a0_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaFetchThread extends Thread {
    /**
     * Receives the result list. It must be set before the thread starts, because every result path
     * and the failure path in run dereference it.
     */
    public callbacks.MediaListCallback listener;
    public String url;
    /**
     * Session cookie sent with each Instagram request in this class. The server path does not use
     * it.
     */
    public String cookie;
    /**
     * Set by fetchFromPostLink from the page's meta tags, and reused by fetchShortcodeMedia to
     * skip fetching the page again.
     */
    public String userId;
    /**
     * Overwritten by fetchUserFeed with the owner of each item it scans, so after a scan it holds
     * the last scanned item's user. fetchShortcodeMedia prefers it over a lookup and needs it
     * non-null.
     */
    public String username;
    public Activity activity;

    /**
     * Posts the link as the multipart field "url" and expects a JSON array of objects carrying
     * url, isvideo and, optionally, username and thumbnail. execute() blocks, so this must run off
     * the main thread, as it does from run.
     */
    public final void fetchFromServer() throws Exception {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(builder);
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder();
        form.setType(okhttp3.MultipartBody.FORM);
        form.addFormDataPart("url", this.url);
        byte[] urlBytes = Base64.decode("aHR0cHM6Ly9tb2Jpc29mdHdhcmVzLmNvbS9mYXN0c2F2ZS5waHA=", 0);
        String endpoint = new String(urlBytes, StandardCharsets.UTF_8);
        okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        request.url(endpoint);
        request.method("POST", form.build());
        // The response status is not checked, so a body that is not a JSON array fails in the
        // parse below and the exception travels up to run.
        okhttp3.Response raw = client.newCall(request.build()).execute();

        JSONArray jsonArray = new JSONArray(raw.body().string());
        ArrayList arrayList = new ArrayList<>();
        // An empty array throws, and run turns that into an empty result.
        if (jsonArray.length() <= 0) {
            throw new Exception("");
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            // login_required defaults to true, so an item without the key also ends the loop.
            // Entries added before that item are kept.
            if (item.optBoolean("login_required", true)) {
                break;
            }
            String mediaUrl = item.getString("url");
            String username = item.optString("username", "");
            boolean isVideo = item.getBoolean("isvideo");
            String thumbnail = mediaUrl;
            // For images the media URL doubles as the thumbnail. For videos a missing thumbnail
            // leaves an empty string.
            if (isVideo) {
                thumbnail = item.optString("thumbnail", "");
            }
            String ext = isVideo ? ".mp4" : ".jpg";
            // The key is random in 0 to 9999, so two entries can share one. For example, id 42
            // with username "ann" and a video gives the file name "ann-___42___-.mp4".
            int id = new Random().nextInt(10000);
            String postKey = String.valueOf(id);
            arrayList.add(InstagramDownloader.createMedia(postKey, "", username, username, "", "", this.url, mediaUrl, thumbnail, username + "-___" + postKey + "___-" + ext));
        }
        // Reached when the very first item needs login, so nothing was added.
        if (arrayList.isEmpty()) {
            throw new Exception("");
        }
        callbacks.MediaListCallback callback = this.listener;
        callback.onResult(arrayList);
    }

    // Keeps paging through the user's feed until the post with this shortcode is found.
    public final void fetchUserFeed(String userId, String shortcode, String maxId) throws Exception {
        String url = androidx.privacysandbox.ads.adservices.java.internal.a_2.j("https://i.instagram.com/api/v1/feed/user/", userId, "/?count=50");
        // An empty maxId means the first page, and a non-empty one is appended as the max_id
        // cursor for the next page.
        if (!maxId.isEmpty()) {
            url = com.google.android.exoplayer2.b_2.m(url, "&max_id=", maxId);
        }
        scraper.Connection connection = a0_2.g(url);
        connection.setCookie(this.cookie);
        scraper.ConnectionRequest request = connection.request;
        // ignoreHttpErrors lets error responses reach the JSON parse, so an error body fails there
        // rather than in get().
        request.ignoreContentType = true;
        request.ignoreHttpErrors = true;
        org.jsoup.nodes.Document document = connection.get();

        JSONObject feed = new JSONObject(document.body().text());
        boolean moreAvailable = feed.optBoolean("more_available", false);
        String nextMaxId = feed.optString("next_max_id", "");
        JSONArray items = feed.getJSONArray("items");
        // An empty page throws, even if the previous page claimed more were available.
        if (items.length() <= 0) {
            throw new Exception();
        }

        int i = 0;
        while (i < items.length()) {
            JSONObject item = items.getJSONObject(i);
            try {
                // If the item has no readable user, the failure is swallowed and the field keeps
                // its earlier value.
                this.username = item.getJSONObject("user").optString("username", "");
            } catch (Exception e) {
            }
            if (!item.optString("code", "").equals(shortcode)) {
                i++;
                continue;
            }
            callbacks.MediaListCallback callback = this.listener;
            ArrayList arrayList = new ArrayList<>();
            // postKey is the owner's pk and mediaKey is the post id. mediaKey becomes the key
            // inside each file name.
            String postKey = item.getJSONObject("user").getString("pk");
            String mediaKey = item.getString("id");
            String fullName = item.getJSONObject("user").getString("full_name");
            String username = item.getJSONObject("user").getString("username");
            String profilePic = item.getJSONObject("user").getString("profile_pic_url");
            String caption = "";
            if (!item.isNull("caption")) {
                caption = item.getJSONObject("caption").getString("text");
            }
            // Type 1 builds one .jpg entry from the first image candidate, type 2 one .mp4 entry
            // from the first video version, and type 8 one entry per carousel child. Any other
            // type returns without calling listener.
            if (item.getInt("media_type") == 1) {
                String thumbUrl = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                String mediaUrl = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                arrayList.add(InstagramDownloader.createMedia(postKey, mediaKey, fullName, username, profilePic, caption, this.url, mediaUrl, thumbUrl, username + "-___" + mediaKey + "___-.jpg"));
                callback.onResult(arrayList);
                return;
            } else if (item.getInt("media_type") == 2) {
                String thumbUrl = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                String mediaUrl = item.getJSONArray("video_versions").getJSONObject(0).getString("url");
                arrayList.add(InstagramDownloader.createMedia(postKey, mediaKey, fullName, username, profilePic, caption, this.url, mediaUrl, thumbUrl, username + "-___" + mediaKey + "___-.mp4"));
                callback.onResult(arrayList);
                return;
            } else if (item.getInt("media_type") == 8) {
                for (int j = 0; j < item.getJSONArray("carousel_media").length(); j++) {
                    JSONObject child = item.getJSONArray("carousel_media").getJSONObject(j);
                    String thumbUrl = child.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                    String mediaUrl;
                    String ext;
                    // A child whose type is not 1 is treated as video and must have
                    // video_versions, or getJSONArray throws.
                    if (child.getInt("media_type") == 1) {
                        mediaUrl = child.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                        ext = ".jpg";
                    } else {
                        mediaUrl = child.getJSONArray("video_versions").getJSONObject(0).getString("url");
                        ext = ".mp4";
                    }
                    // A child without an id falls back to mediaKey plus its index; for example,
                    // the third child of post "123" gets the key "123_2".
                    arrayList.add(InstagramDownloader.createMedia(postKey, mediaKey, fullName, username, profilePic, caption, this.url, mediaUrl, thumbUrl, username + "-___" + child.optString("id", mediaKey + "_" + j) + "___-" + ext));
                }
                callback.onResult(arrayList);
                return;
            } else {
                return;
            }
        }
        // When no item on this page matches, the method follows the cursor if more pages exist and
        // throws otherwise. Each page adds one level of recursion, so a post far back in the feed
        // builds a deep call stack.
        if (!moreAvailable) {
            throw new Exception();
        }
        fetchUserFeed(userId, shortcode, nextMaxId);
    }

    private static String shortcodeAfter(String url, String marker) {
        int start = url.indexOf(marker) + marker.length();
        int end = url.lastIndexOf("/");
        return url.substring(start, end < start ? url.length() : end);
    }

    /**
     * Loads the post page with the cookie, takes the owner's user id from its meta tags, and
     * searches that user's feed starting from the first page.
     */
    public final void fetchFromPostLink() throws Exception {
        String url = this.url;
        String shortcode = "";
        // For ".../p/ABC123/" this gives "ABC123". Without a slash after the shortcode, the rest
        // of the URL after the marker is taken.
        if (url.contains("/p/")) {
            shortcode = shortcodeAfter(url, "/p/");
        } else if (url.contains("/reel/")) {
            shortcode = shortcodeAfter(url, "/reel/");
        } else if (url.contains("/tv/")) {
            shortcode = shortcodeAfter(url, "/tv/");
        }

        scraper.Connection connection = a0_2.g(url);
        scraper.ConnectionRequest request = connection.request;
        request.header("Accept-Encoding", "gzip, deflate");
        connection.setCookie(this.cookie);
        connection.applyDefaults();
        // 600000 ms is a ten-minute timeout.
        connection.timeout(600000);
        request.ignoreContentType = true;
        org.jsoup.nodes.Document document = connection.get();

        org.jsoup.helper.Validate.notEmpty("meta");
        // Every meta element is checked. The last one whose HTML contains "user_id" wins, and its
        // content attribute becomes the user id.
        ArrayList metaTags = org.jsoup.select.Collector.collect(org.jsoup.select.QueryParser.parse("meta"), document);
        String userId = "";
        for (Object obj : metaTags) {
            org.jsoup.nodes.Node node = (org.jsoup.nodes.Element) obj;
            if (node.outerHtml().contains("user_id")) {
                try {
                    userId = node.attr("content");
                    this.userId = userId;
                } catch (Exception e) {
                }
            }
        }

        // If no meta tag matched, userId stays empty and is still passed on into the feed URL.
        fetchUserFeed(userId, shortcode, "");
    }

    /**
     * Finds the post among the owner's recent timeline posts from web_profile_info. It needs a
     * username, which comes from this.username if set; otherwise it is looked up from the users
     * info endpoint using this.userId, or a user id scraped from the page's meta tags.
     */
    public final void fetchShortcodeMedia() throws Exception {
        callbacks.MediaListCallback callback = this.listener;
        String cookie = this.cookie;
        String url = this.url;
        String shortcode = "";
        if (url.contains("/p/")) {
            shortcode = shortcodeAfter(url, "/p/");
        } else if (url.contains("/reel/")) {
            shortcode = shortcodeAfter(url, "/reel/");
        } else if (url.contains("/tv/")) {
            shortcode = shortcodeAfter(url, "/tv/");
        }

        String username = "";
        String userId = "";
        // this.username and this.userId must be non-null here, and an empty value means unknown.
        if (!this.username.isEmpty()) {
            username = this.username;
        } else {
            if (!this.userId.isEmpty()) {
                userId = this.userId;
            } else {
                scraper.Connection connection = a0_2.g(url);
                connection.request.header("Accept-Encoding", "gzip, deflate");
                connection.setCookie(cookie);
                connection.applyDefaults();
                connection.timeout(600000);
                connection.request.ignoreContentType = true;
                org.jsoup.nodes.Document document = connection.get();

                org.jsoup.helper.Validate.notEmpty("meta");
                ArrayList items = org.jsoup.select.Collector.collect(org.jsoup.select.QueryParser.parse("meta"), document);
                userId = "";
                for (Object obj : items) {
                    org.jsoup.nodes.Node node = (org.jsoup.nodes.Element) obj;
                    // Unlike fetchFromPostLink, this branch does not store the scraped id in
                    // this.userId.
                    if (node.outerHtml().contains("user_id")) {
                        userId = node.attr("content");
                    }
                }
            }

            scraper.Connection infoConnection = a0_2.g("https://i.instagram.com/api/v1/users/" + userId + "/info/");
            infoConnection.setCookie(cookie);
            scraper.ConnectionRequest infoRequest = infoConnection.request;
            infoRequest.ignoreContentType = true;
            infoRequest.ignoreHttpErrors = true;
            JSONObject info = new JSONObject(infoConnection.get().body().text());
            // A response without a user object throws JSONException, which run reports as an empty
            // list.
            username = info.getJSONObject("user").optString("username", "");
        }

        scraper.Connection profileConnection = a0_2.g("https://i.instagram.com/api/v1/users/web_profile_info/?username=" + username);
        profileConnection.setCookie(cookie);
        scraper.ConnectionRequest profileRequest = profileConnection.request;
        profileRequest.ignoreContentType = true;
        profileRequest.ignoreHttpErrors = true;
        JSONObject profile = new JSONObject(profileConnection.get().body().text()).getJSONObject("data").getJSONObject("user");
        // Only the posts in this single response are searched, so an older post falls through to
        // the final throw.
        JSONArray edges = profile.getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");
        if (edges.length() <= 0) {
            throw new Exception();
        }

        for (int i = 0; i < edges.length(); i++) {
            JSONObject post = edges.getJSONObject(i).getJSONObject("node");
            // When this.username was already set, userId stays empty and every entry gets an empty
            // first argument.
            if (post.optString("shortcode", "").equals(shortcode)) {
                ArrayList arrayList = new ArrayList<>();
                // Holds the post's id, not a name. It becomes the key inside the file name.
                String postFullName = post.getString("id");
                String ownerName = post.getJSONObject("owner").optString("username", this.username);
                // GraphImage uses display_url for both URLs, GraphVideo uses video_url with
                // display_url as the thumbnail, and GraphSidecar yields one entry per child. Any
                // other typename returns without calling listener.
                if (post.optString("__typename", "").equals("GraphImage")) {
                    String thumbUrl = post.optString("display_url", "");
                    String mediaUrl = post.optString("display_url", "");
                    arrayList.add(InstagramDownloader.createMedia(userId, postFullName, ownerName, ownerName, "", "", this.url, mediaUrl, thumbUrl, ownerName + "-___" + postFullName + "___-.jpg"));
                    callback.onResult(arrayList);
                    return;
                } else if (post.optString("__typename", "").equals("GraphVideo")) {
                    String thumbUrl = post.optString("display_url", "");
                    String mediaUrl = post.optString("video_url", "");
                    arrayList.add(InstagramDownloader.createMedia(userId, postFullName, ownerName, ownerName, "", "", this.url, mediaUrl, thumbUrl, ownerName + "-___" + postFullName + "___-.mp4"));
                    callback.onResult(arrayList);
                    return;
                } else if (post.optString("__typename", "").equals("GraphSidecar")) {
                    JSONArray children = post.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    for (int j = 0; j < children.length(); j++) {
                        JSONObject child = children.getJSONObject(j).getJSONObject("node");
                        String thumbUrl = child.optString("display_url", "");
                        String mediaUrl;
                        String ext;
                        if (child.optString("__typename", "").equals("GraphImage")) {
                            mediaUrl = child.optString("display_url", "");
                            ext = ".jpg";
                        } else {
                            mediaUrl = child.optString("video_url", "");
                            ext = ".mp4";
                        }
                        // A child without an id gets postFullName plus its index, such as "999_1"
                        // for the second child.
                        arrayList.add(InstagramDownloader.createMedia(userId, postFullName, ownerName, ownerName, "", "", this.url, mediaUrl, thumbUrl, ownerName + "-___" + child.optString("id", postFullName + "_" + j) + "___-" + ext));
                    }
                    callback.onResult(arrayList);
                    return;
                } else {
                    return;
                }
            }
        }
        // Reached when no edge carries the shortcode.
        throw new Exception();
    }

    @Override
    public final void run() {
        super.run();
        try {
            boolean directDataFromServer = ((config.RemoteConfigComponent) appcore.AppRegistry.getInstance().get(config.RemoteConfigComponent.class)).getDefault().getBoolean("directDataFromServer");
            if (directDataFromServer) {
                fetchFromServer();
            } else {
                // Otherwise the work is delegated to loadPostUrl, with a callback built around
                // this thread.
                MediaUtils.Companion.loadPostUrl(this.activity, this.url, new kotlinx.coroutines.flow.internal.p_2(this, 1));
            }

        } catch (Exception e) {
            // Any exception thrown synchronously from either branch becomes an empty list for
            // listener, which is how callers learn of a failure.
            this.listener.onResult(new ArrayList<>());
        }
    }
}
