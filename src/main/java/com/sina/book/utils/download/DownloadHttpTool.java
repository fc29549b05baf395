/*
 * Fetches one URL into one file on a background thread, resuming with an HTTP range. ready() loads
 * the remote size and the bytes already on disk; start() then spawns a thread that writes from
 * that offset, while pause(), delete() and compelete() stop it by clearing running. Every start()
 * bumps generation, so a thread from an earlier start stops writing and reporting once a newer one
 * exists.
 */
package com.sina.book.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into filePath/fileName, resuming after the bytes already in the file. Each chunk
 * written is sent to the handler as arg1 (bytes), and arg1 -1 marks the end, also after a failure,
 * which deletes the unfinished file. The JVM property
 * book.api.host, when set, replaces scheme, host and port of the url.
 */
public class DownloadHttpTool {

    private final String url;
    private final File file;
    private final Handler handler;
    private int fileSize;
    /**
     * Bytes already in the file: the resume offset for the next start() and, while downloading,
     * the running total.
     */
    private int compeleteSize;
    private volatile boolean running = false;
    /**
     * Counter of start() calls; each thread keeps the value it started with and quits when this
     * moves on.
     */
    private volatile int generation;

    public DownloadHttpTool(int threadCount, String url, String filePath, String fileName, Context context, Handler handler) {
        this.url = url;
        this.file = new File(filePath, fileName);
        this.handler = handler;
    }

    private HttpURLConnection open() throws Exception {
        URL u = new URL(url);
        String host = System.getProperty("book.api.host");
        if (host != null && !host.isEmpty()) {
            URL to = new URL(host);
            // Only the path and query of url are kept; a host string without a port gives -1,
            // which URL treats as the scheme's default port.
            u = new URL(to.getProtocol(), to.getHost(), to.getPort(), u.getFile());
        }
        HttpURLConnection con = (HttpURLConnection) u.openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(20000);
        return con;
    }

    /**
     * Reads the total size and what is already on disk. Runs off the main thread.
     */
    public void ready() {
        compeleteSize = file.exists() ? (int) file.length() : 0;
        try {
            HttpURLConnection con = open();
            // -1 when the server sends no Content-Length, and also set to -1 below when the
            // request fails.
            fileSize = con.getContentLength();
            con.disconnect();
        } catch (Exception e) {
            fileSize = -1;
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void start() {
        running = true;
        final int gen = ++generation;
        new Thread(() -> {
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection con = open();
                // Asks only for the bytes after those on disk: with 1000 bytes stored the header
                // is "bytes=1000-".
                if (compeleteSize > 0) {
                    con.setRequestProperty("Range", "bytes=" + compeleteSize + "-");
                }
                try (InputStream in = con.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // Any code but 206 means the server ignored the range and is sending the whole
                    // file, so writing restarts at offset 0.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        compeleteSize = 0;
                    }
                    out.seek(compeleteSize);
                    byte[] buf = new byte[8192];
                    int n;
                    // running and generation are checked before each read of up to 8192 bytes, so
                    // pause() or a newer start() stops the loop after at most the current chunk.
                    while (running && gen == generation && (n = in.read(buf)) != -1) {
                        // Shares the lock with delete(), so once delete() has run, no chunk is
                        // written into the removed file or added to the reset size.
                        synchronized (DownloadHttpTool.this) {
                            if (!running || gen != generation) {
                                break;
                            }
                            out.write(buf, 0, n);
                            compeleteSize += n;
                        }
                        // arg1 is this chunk's length, not the running total.
                        handler.sendMessage(Message.obtain(handler, 0, n, 0));
                    }
                    // After a pause or a newer start the normal end of the stream sends no -1;
                    // only the current, still running download reports its end here.
                    if (running && gen == generation) {
                        handler.sendMessage(Message.obtain(handler, 0, -1, 0));
                    }
                }
                con.disconnect();
            } catch (Exception e) {
                running = false;
                // 下载失败：删掉没下完的文件再报结束，调用方见不到文件便知没下成，可以再下
                synchronized (DownloadHttpTool.this) {
                    // A failure in an outdated thread leaves the file and the newer download
                    // alone.
                    if (gen == generation) {
                        file.delete();
                        compeleteSize = 0;
                        handler.sendMessage(Message.obtain(handler, 0, -1, 0));
                    }
                }
            }
        }).start();
    }

    /**
     * Stops the thread after its current chunk and keeps the file, so a later start() resumes at
     * compeleteSize.
     */
    public void pause() {
        running = false;
    }

    /**
     * Stops writing and removes the partial file; the loop then ends without an end message.
     */
    public void delete() {
        synchronized (this) {
            running = false;
            file.delete();
            compeleteSize = 0;
        }
    }

    public void compelete() {
        running = false;
    }
}
