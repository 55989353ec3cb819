/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: the progress of
 * a download as FileCallback reports it, with the fields the app reads.
 */
package com.lzy.okgo.model;

public class Progress {
    public String filePath;
    /** The body's length in bytes, or -1 when the server sent none. */
    public long totalSize;
    public long currentSize;
}
