/*
 * Immutable event pairing a listed FileEntity with the local File it was saved to.
 */
package com.syvilor.syvilor.event;

import com.syvilor.syvilor.entity.FileEntity;

import java.io.File;

public class FileDownloadEvent {
    public final FileEntity entity;
    public final File file;

    public FileDownloadEvent(FileEntity entity, File file) {
        this.entity = entity;
        this.file = file;
    }
}
