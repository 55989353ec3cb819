/*
 * Immutable event carrying the File that a delete concerns.
 */
package com.syvilor.syvilor.event;

import java.io.File;

public class FileDeleteEvent {
    public final File file;

    public FileDeleteEvent(File file) {
        this.file = file;
    }
}
