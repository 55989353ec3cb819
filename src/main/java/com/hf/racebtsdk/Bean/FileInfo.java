/*
 * Describes one entry of a device file listing, folder or file, and derives a readable creation
 * time from its full path once, in the constructor. The setters only replace fields: changing the
 * path or name later leaves fileCreateTime as first computed.
 */
package com.hf.racebtsdk.Bean;

import com.hf.racebtsdk.Utils.YCBTLog;

public class FileInfo {
    /**
     * 类型：文件夹
     */
    public static final int TYPE_FOLDER = 0;

    /**
     * 类型：文件
     */
    public static final int TYPE_FILE = 1;

    /**
     * 名称
     */
    private String fileName;

    /**
     * 类型
     */
    private int fileType;

    /**
     * 文件大小
     */
    private int fileSize;

    /**
     * 创建时间
     */
    private String fileCreateTime;

    /**
     * 文件完整路径
     */
    private String fileFullPath;

    public FileInfo(String fileName, int fileType, int fileSize, String fileFullPath) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.fileFullPath = fileFullPath;

        //文件：日期取自上级目录，时间取自文件名；文件夹：日期取自路径各级目录
        String[] fp = fileFullPath.split("/");
        int len = fp.length;
        try {
            // Only 1 (TYPE_FILE) counts as a file. Example: path "x/AA/BB/CC/12.34.56" with that
            // name splits into five parts and gives "AA-BB-CC 12:34:56"; characters 2 and 5 of the
            // name are skipped.
            if(fileType == TYPE_FILE){
                fileCreateTime = String.format("%s-%s-%s %s:%s:%s",fp[len - 4], fp[len - 3], fp[len - 2], fileName.substring(0,2), fileName.substring(3,5), fileName.substring(6,8));
            }else{
                // For folders: "/A/B/C" splits into four parts and gives "A-B-C", "/A/B" gives
                // "A-B", and any other count keeps only the last part.
                if(fp.length == 4) {
                    fileCreateTime = String.format("%s-%s-%s", fp[len - 3], fp[len - 2], fp[len - 1]);
                }else if(fp.length == 3){
                    fileCreateTime = String.format("%s-%s", fp[len - 2], fp[len - 1]);
                }else{
                    fileCreateTime = String.format("%s", fp[len - 1]);
                }
            }
        } catch (Throwable e) {
            // A path with too few parts, a short name, or a null name for a file ends here and
            // leaves fileCreateTime null.
            e.printStackTrace();
        }
        YCBTLog.e(" fileCreateTime "+fileCreateTime+" fileFullPath "+fileFullPath);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public void setFileFullPath(String fileFullPath) {
        this.fileFullPath = fileFullPath;
    }

    public String getFileFullPath() {
        return fileFullPath;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", fileType=" + fileType +
                ", fileSize=" + fileSize +
                ", fileCreateTime='" + fileCreateTime + '\'' +
                ", fileFullPath='" + fileFullPath + '\'' +
                '}';
    }
}
