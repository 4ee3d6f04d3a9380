/*
 * Owns one Volley queue, created on first use with an HTTP stack that passes every URL through
 * rewrite. Because rewrite is public, ImageUpload applies the same server override to its own
 * direct connections.
 */
package drarevia.me.decoration.network;

import drarevia.me.decoration.App;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列，用App的Context创建一次。
 * 系统属性decoration.server（如 http://127.0.0.1:8080）设置后，所有请求的协议和主机都换成它。
 */
public class RequestManager {

    public static final String SERVER_PROPERTY = "decoration.server";

    private static RequestQueue mRequestQueue;

    /**
     * Synchronized so two threads cannot both create a queue; it needs App.getInstanceApp to be
     * set already.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(App.getInstanceApp(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public static void addToRequestQueue(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * 按decoration.server改写URL的协议和主机，未设置时原样返回
     */
    public static String rewrite(String url) {
        // The property is read on every call, so changing it at run time affects later requests.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        // Trailing slashes are stripped from the server so the join never doubles them; a server
        // ending in "/" joined with "/path" gives a single slash, and a URL with no path gets "/".
        return server.replaceAll("/+$", "") + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
