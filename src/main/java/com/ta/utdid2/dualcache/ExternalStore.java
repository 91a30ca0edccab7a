package com.ta.utdid2.dualcache;

import java.io.File;

/**
 * A folder of named preference stores, one file per name.
 */
public class ExternalStore {
    private File mDir;

    public ExternalStore(String dirPath) {
        this.mDir = new File(dirPath);
    }

    /**
     * Opens the named store. Its file is written on the store's first commit; the mode is not
     * used.
     */
    public ExternalPrefs getPrefs(String name, int mode) {
        // Each call builds a new store read from disk. Two stores for one name share no memory.
        return new ExternalPrefs(new File(this.mDir, name));
    }
}
