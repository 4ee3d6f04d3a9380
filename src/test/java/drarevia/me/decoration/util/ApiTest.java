/*
 * Unit checks for static helpers in Api and for MD5, run under Robolectric, which provides the
 * application context that getDiskCacheDir needs. getParams must turn a bean's set fields into
 * form parameters and leave unset ones out. isNullOrEmpty must treat only null, empty text and
 * empty collections as empty. The MD5 check compares fixed lowercase hex digests.
 */
package drarevia.me.decoration.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import drarevia.me.decoration.bean.RegisterBean;
import drarevia.me.decoration.bean.UserBean;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void beanFieldsBecomeFormParamsAndUnsetOnesAreLeftOut() {
        Map<String, String> expected = new HashMap<>();
        expected.put("user_id", "1");
        expected.put("user_email", "a@b.c");
        expected.put("user_name", "zhangsan");
        expected.put("user_sex", "男");
        // Matching the expected map shows the constructor's order: ID, email, name and sex.
        assertEquals(expected, Api.getParams(new UserBean("1", "a@b.c", "zhangsan", "男")));

        RegisterBean register = new RegisterBean();
        register.setMobile("13900000000");
        // Only the mobile is set, so the map has that single key; unset fields are absent, not
        // present as empty values.
        assertEquals(Collections.singletonMap("mobile", "13900000000"), Api.getParams(register));
    }

    @Test
    public void nullEmptyTextAndEmptyCollectionsAreEmpty() {
        assertTrue(Api.isNullOrEmpty(null));
        assertTrue(Api.isNullOrEmpty(""));
        assertTrue(Api.isNullOrEmpty(Collections.emptyList()));
        // Whitespace is not trimmed, so a single space is not empty.
        assertFalse(Api.isNullOrEmpty(" "));
        // A collection counts by its size, not by its elements' contents.
        assertFalse(Api.isNullOrEmpty(Collections.singletonList("")));
        // Any other object is never empty.
        assertFalse(Api.isNullOrEmpty(new Object()));
    }

    @Test
    public void timesAreFormattedByPatternAndTheCacheDirTakesAFileName() {
        // The time is in milliseconds, and the yyyy pattern keeps only the year.
        assertEquals("2017", Api.convert2String(1500000000000L, "yyyy"));
        // The trailing separator lets callers append a file name directly.
        assertTrue(Api.getDiskCacheDir(RuntimeEnvironment.getApplication()).endsWith(File.separator));
    }

    @Test
    public void md5IsTheLowercaseHexDigestOfTheUtf8Text() {
        // The cases cover ASCII, empty and non-ASCII input; the last depends on the text being
        // encoded as UTF-8.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.getMD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
        assertEquals("81b2cb5495c26dc17ebb6c3ba676ef75", MD5.getMD5("装修"));
    }
}
