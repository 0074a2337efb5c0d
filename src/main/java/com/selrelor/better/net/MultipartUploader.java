/*
 * Sends one multipart/form-data POST over HttpURLConnection containing the given text fields
 * followed by one file part, and returns the response body as a string. Any failure opening,
 * writing or reading the connection ends in an empty string rather than an exception. The
 * connection is kept in a public field so that disconnect, or disconnectOnce, which disconnects at
 * most once, can close it. The boundary is a random UUID fixed for the life of the instance.
 */
package com.selrelor.better.net;

import com.selrelor.better.util.CommonUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.Header;

public class MultipartUploader {

    /**
     * Applied as both the connect and the read timeout, in milliseconds, so each can wait up to
     * one minute.
     */
    private int timeoutMs = 60000; // 超时时间
    private String charset = "utf-8"; // 设置编码

    /**
     * Generated once per instance, so every upload through the same instance uses the same
     * boundary.
     */
    private String boundary = UUID.randomUUID().toString(); // 边界标识 随机生成
    private String hyphens = "--";
    private String lineEnd = "\r\n";
    private String contentType = "multipart/form-data";
    public HttpURLConnection connection = null;
    boolean disconnected = false;

    /**
     * The flag is set only after an actual disconnect, so a call made before upload opens a
     * connection does nothing and a later call can still disconnect.
     */
    public void disconnectOnce() {
        if (disconnected) {
            return;
        }

        if (connection != null) {
            connection.disconnect();
            disconnected = true;
        }
    }

    /**
     * 上传一张图片，返回服务端响应内容
     */
    public String upload(String url, Header[] headers,
                         Map<String, String> postParams, String picSignal, File file) {
        com.logger.core.util.LogHelper.debug("上传图片地址=" + url);
        DataOutputStream dos = null;
        String message;
        try {
            URL uri = new URL(url);
            connection = (HttpURLConnection) uri.openConnection();
            connection.setReadTimeout(timeoutMs); // 读取超时
            connection.setConnectTimeout(timeoutMs);
            connection.setDoInput(true); // 允许输入流
            connection.setDoOutput(true); // 允许输出流
            connection.setUseCaches(false); // 不允许使用缓存
            connection.setRequestMethod("POST"); // 请求方式
            connection.setRequestProperty("charset", charset);
            connection.setRequestProperty("connection", "keep-alive"); // 保持持久连接
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; )");

            // The boundary in this header must match the delimiters written into the body below.
            connection.setRequestProperty("content-Type", contentType + ";boundary=" + boundary);

            dos = new DataOutputStream(connection.getOutputStream());

            // 首先组拼文本类型的参数
            if (postParams != null && postParams.size() > 0) {
                Set<String> groupKeys = postParams.keySet();
                // Each field becomes its own part: a delimiter line, Content-Disposition with the
                // key as name, a blank line, then the value and CRLF. The parts follow the map's
                // key set iteration order.
                for (Iterator<String> iterator = groupKeys.iterator(); iterator.hasNext(); ) {
                    StringBuffer data = new StringBuffer();
                    String nextKey = iterator.next();
                    String nextValue = postParams.get(nextKey);
                    com.logger.core.util.LogHelper.debug(nextKey + "=" + nextValue);
                    data.append(hyphens).append(boundary).append(lineEnd);
                    data.append("Content-Disposition: form-data; name=\"")
                            .append(nextKey).append("\"")
                            .append(lineEnd)
                            .append(lineEnd);
                    data.append(nextValue).append(lineEnd);
                    dos.write(data.toString().getBytes());
                }
            }


            // 发送图片数据
            StringBuffer sb = new StringBuffer();
            // The file part comes after the text fields and uses picSignal as the field name and
            // the file's own name as filename; its type is always declared as image/pjpeg.
            sb.append(hyphens).append(boundary).append(lineEnd);

            String filename = file.getName();
            sb.append("Content-Disposition:form-data; name=\"" + picSignal + "\"" +
                    "; filename=\"" + filename + "\"" + lineEnd);
            sb.append("Content-Type:image/pjpeg" + lineEnd); // 文件的MIME类型
            sb.append(lineEnd);
            dos.write(sb.toString().getBytes());

            InputStream is = new FileInputStream(file);
            try {
                long maxSize = file.length();
                long read = 0;
                byte[] bytes = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks with a 10 ms sleep after each, so a 100 KB file
                // spends about one second sleeping in total.
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                    read += len;
                    final int progress = (int) (read * 100 / (maxSize * 1.2));

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and turns the interrupt into an
                        // InterruptedIOException. The outer IOException handler then closes the
                        // stream, disconnects and returns an empty result.
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                    }
                }
            } finally {
                is.close();
            }
            // Ends the file part, then writes the closing delimiter, which has two hyphens after
            // the boundary.
            dos.write(lineEnd.getBytes());
            dos.write((hyphens + boundary + hyphens + lineEnd).getBytes());
            dos.flush();

            if (connection != null) {
                try {
                    // Any exception while reading the response code or body, timeout included,
                    // yields an empty message instead of failing the call.
                    int responseCode = connection.getResponseCode();
                    com.logger.core.util.LogHelper.debug("上传图片 ： ResponseCode= " + responseCode);
                    InputStream in = connection.getInputStream();
                    if (in != null) {
                        message = CommonUtils.readStreamToString(in);
                        com.logger.core.util.LogHelper.info("上传图片 ： message=" + message);
                    } else {
                        message = "";
                    }

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    message = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "";
                }
            } else {
                message = "";
            }

        } catch (MalformedURLException e) {
            // An invalid URL fails in the URL constructor, before any connection is opened.
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            // Covers connect and write failures as well as a missing file. The stream is closed
            // and the connection dropped before an empty string is returned.
            e.printStackTrace();
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ignored) {
                }
            }
            disconnect();
            return "";
        }

        try {
            // Reached only after the body was written, so dos is non-null here; the connection
            // itself is left open.
            dos.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Unlike disconnectOnce, this does not set the disconnected flag and acts on every call.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

}
