/*
 * Keeps a string-keyed map of typed values in memory and mirrors it to one binary file. The
 * constructor loads the file once, and all reads come from the map. An ExternalEditor from edit()
 * gathers puts, removals and a clear. Its commit merges them into a fresh map, writes that map to
 * the file, and only then installs it as the current map.
 */
package com.ta.utdid2.dualcache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One preference store on external storage, read whole when opened. Each entry is written as its
 * key, a type tag and the value, so String, Integer, Long, Float and Boolean keep their type.
 */
public class ExternalPrefs {
    /**
     * These tag values are stored in the file itself, so changing one makes files that already
     * exist read wrongly.
     */
    private static final byte TYPE_STRING = 0;
    private static final byte TYPE_INT = 1;
    private static final byte TYPE_LONG = 2;
    private static final byte TYPE_FLOAT = 3;
    private static final byte TYPE_BOOLEAN = 4;

    private final File mFile;
    private Map<String, Object> mMap = new HashMap<String, Object>();
    /** lastModified of the file this store was read from or last wrote; 0 when there was none. */
    private long mLastModified;

    ExternalPrefs(File file) {
        this.mFile = file;
        // File.lastModified gives 0 for a missing file, so a store opened before its first commit
        // records 0.
        this.mLastModified = file.lastModified();
        if(file.exists()) {
            try {
                this.mMap = read(file);
            } catch (IOException e) {
                // A file that cannot be read leaves the store empty; the error is only printed.
                e.printStackTrace();
            }
        }
    }

    private static Map<String, Object> read(File file) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            // The file holds an entry count, then for each entry a UTF key, a one-byte type tag
            // and the value in that type's encoding.
            int count = in.readInt();
            for(int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                if(type == TYPE_STRING) {
                    map.put(key, in.readUTF());
                } else if(type == TYPE_INT) {
                    map.put(key, in.readInt());
                } else if(type == TYPE_LONG) {
                    map.put(key, in.readLong());
                } else if(type == TYPE_FLOAT) {
                    map.put(key, in.readFloat());
                } else if(type == TYPE_BOOLEAN) {
                    map.put(key, in.readBoolean());
                }
            }
        } finally {
            in.close();
        }
        return map;
    }

    private static void write(File file, Map<String, Object> map) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            // The count comes first so that read knows how many entries follow. writeUTF rejects
            // any string whose encoded form is longer than 65535 bytes.
            out.writeInt(map.size());
            for(Map.Entry<String, Object> entry : map.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if(value instanceof String) {
                    out.writeByte(TYPE_STRING);
                    out.writeUTF((String) value);
                } else if(value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if(value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else if(value instanceof Float) {
                    out.writeByte(TYPE_FLOAT);
                    out.writeFloat((Float) value);
                } else {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) value);
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Returns a copy, so callers cannot change the store's map.
     */
    public Map<String, ?> getAll() {
        return new HashMap<String, Object>(this.mMap);
    }

    /**
     * There is no widening: a value saved with putInt is an Integer, so getLong returns defValue
     * for it.
     */
    public long getLong(String key, long defValue) {
        Object value = this.mMap.get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = this.mMap.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    /**
     * False once the file this store was read from has gone or another writer has replaced it.
     */
    public boolean isOpen() {
        // A store whose file never existed and still does not compares 0 with 0, so it counts as
        // open. Commit records the new time, so the store's own writes do not close it.
        return this.mFile.lastModified() == this.mLastModified;
    }

    public ExternalEditor edit() {
        return new ExternalEditor();
    }

    /**
     * Collects changes and applies them to the store and its file on commit.
     */
    public class ExternalEditor {
        private final Map<String, Object> mModified = new HashMap<String, Object>();
        private final Set<String> mRemoved = new HashSet<String>();
        /**
         * When set, commit starts from an empty map instead of a copy of the current one.
         */
        private boolean mClear = false;

        public ExternalEditor putString(String key, String value) {
            return put(key, value);
        }

        public ExternalEditor putInt(String key, int value) {
            return put(key, value);
        }

        public ExternalEditor putLong(String key, long value) {
            return put(key, value);
        }

        public ExternalEditor putFloat(String key, float value) {
            return put(key, value);
        }

        public ExternalEditor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        /**
         * Only putString can pass null here, and a null value turns the put into a removal of that
         * key.
         */
        private ExternalEditor put(String key, Object value) {
            this.mRemoved.remove(key);
            if(value == null) {
                this.mRemoved.add(key);
            } else {
                this.mModified.put(key, value);
            }
            return this;
        }

        /**
         * Also cancels a pending put of the same key, so remove after put leaves the key absent
         * after commit.
         */
        public ExternalEditor remove(String key) {
            this.mModified.remove(key);
            this.mRemoved.add(key);
            return this;
        }

        /**
         * Changes made before clear are dropped; puts and removals made after it still apply on
         * top of the empty map.
         */
        public ExternalEditor clear() {
            this.mClear = true;
            this.mModified.clear();
            this.mRemoved.clear();
            return this;
        }

        /**
         * Writes the store with the changes made since the last commit. Returns false when the
         * file can't be written.
         */
        public boolean commit() {
            // Order matters: start from an empty map or a copy, drop the removed keys, then add
            // the pending values. For example, current {a=1, b=2} with remove(a) and putInt(b, 3)
            // gives {b=3}.
            Map<String, Object> map = this.mClear ? new HashMap<String, Object>() : new HashMap<String, Object>(mMap);
            map.keySet().removeAll(this.mRemoved);
            map.putAll(this.mModified);
            // The pending changes are reset before the write, so they are lost even when commit
            // returns false.
            this.mClear = false;
            this.mRemoved.clear();
            this.mModified.clear();
            try {
                write(mFile, map);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // The in-memory map changes only after a successful write, so a failed commit leaves
            // reads as they were.
            mMap = map;
            mLastModified = mFile.lastModified();
            return true;
        }
    }
}
