package com.torvizo.android;

import java.io.File;

/**
 * The TorvizoFile class represents a file.
 */
public class TorvizoFile {

    /**
     * Reference to the File.
     */
    private final File file;

    /**
     * Indicates if the file is active.
     */
    private final boolean active;

    /**
     * Indicates if the file is deletable.
     */
    private final boolean deletable;

    /**
     * The Torvizo File Initializer.
     *
     * @param file      The file.
     * @param active    Is file active.
     * @param deletable Is deletable.
     */
    public TorvizoFile(File file, boolean active, boolean deletable) {
        // All three fields are final and set only here, so an instance never changes after
        // construction. The file is stored as given, with no check for null or existence.
        this.file = file;
        this.active = active;
        this.deletable = deletable;
    }

    /**
     * Getter for reference to the File.
     *
     * @return Reference to the File.
     */
    public File getFile() {
        // Returns the same File reference passed to the constructor.
        return file;
    }

    /**
     * Checks if the file is active.
     *
     * @return True = file is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * checks if the file is deletable.
     *
     * @return Is deletable.
     */
    public boolean isDeletable() {
        return deletable;
    }
}
