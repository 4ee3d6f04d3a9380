/*
 * Static helpers used across the app: emptiness checks, main-thread toasts, reflection-built form
 * parameters, date formatting, cache directory choice and layout params.
 */
package drarevia.me.decoration.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Api {

    /**
     * null、空字符串、空集合都算空
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Anything else counts as non-empty, including an empty array.
        return false;
    }

    /**
     * 在主线程显示Toast，后台线程也可调用
     */
    public static void toastMsg(final Context context, final String msg) {
        // The toast is posted even from the main thread, so it appears on a later loop pass, not
        // during this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 把bean的字段转成表单参数，字段名即参数名，值为null的字段不提交
     */
    public static Map<String, String> getParams(Object bean) {
        Map<String, String> params = new HashMap<>();
        // Walks from the bean's class up to, but not including, Object, so inherited fields are
        // included. Subclass fields come first, so a same-named superclass field overwrites them
        // in the map.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static constants and compiler-added fields, such as an inner class's outer
                // reference, are not form data.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Needed because the beans keep their fields private.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        // Each value goes through String.valueOf, so a boolean true becomes
                        // "true"; LoginBean("u", null) yields just user_name=u.
                        params.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    public static String convert2String(long millis, String pattern) {
        // A new formatter is made per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 缓存目录，以分隔符结尾，可直接拼接文件名
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        // The external cache is used only when storage is mounted and the directory is available;
        // otherwise the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + File.separator;
    }

    public static LinearLayout.LayoutParams getLlMatchWrap(LinearLayout linearLayout) {
        // Fills the parent's width and wraps the content's height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
