/*
 * Builds a multipart/form-data POST by hand on an HttpURLConnection: one text part per parameter,
 * one binary part per file, then the closing boundary. It returns the reply body decoded as UTF-8.
 * The URL passes through RequestManager.rewrite, so uploads follow the same server override as
 * Volley requests. The call blocks, so it must run off the main thread.
 */
package drarevia.me.decoration.util;

import drarevia.me.decoration.network.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 以multipart/form-data上传文件和表单字段
 */
public class ImageUpload {

    /**
     * Taken from the clock when the class loads, so every upload in the process shares one
     * boundary.
     */
    private static final String BOUNDARY = "----DecorationUpload" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    /**
     * 上传params和filePaths中的文件（字段名file），返回服务器的应答文本
     */
    public static String postWithFiles(String url, Map<String, String> params, List<String> filePaths) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(RequestManager.rewrite(url)).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Closing the output stream ends the body before the response is read.
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writeText(out, "--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END);
            }
            // Every file goes under the same field name, so the server receives repeated file
            // parts; an empty list sends only the text fields.
            for (String path : filePaths) {
                File file = new File(path);
                writeText(out, "--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // A missing file throws here, ending the upload with an IOException after part of
                // the body has been written.
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                // Each part's content must end with CRLF before the next boundary line.
                writeText(out, LINE_END);
            }
            writeText(out, "--" + BOUNDARY + "--" + LINE_END);
        }
        // getInputStream throws for error status codes, so a failed request surfaces as an
        // IOException rather than as a returned body.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            copy(in, reply);
            return reply.toString("UTF-8");
        } finally {
            // Runs whether or not reading succeeded, releasing the connection.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static void writeText(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
