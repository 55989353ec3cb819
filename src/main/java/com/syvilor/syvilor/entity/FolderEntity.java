/*
 * Holds a folder's display name and its path as two immutable strings.
 */
package com.syvilor.syvilor.entity;

public class FolderEntity {

    public final String name, path;

    public FolderEntity(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
