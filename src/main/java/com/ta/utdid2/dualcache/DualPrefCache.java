/*
 * Keeps one set of key-value settings in two places, the app's private SharedPreferences and a
 * copy in a directory on external storage, and reconciles the two when constructed. In primary
 * mode the copy with the newer "t" stamp replaces the other, and commit stamps "t" in each copy it
 * writes. In secondary mode the copy with the earlier "t2" stamp wins, and commit leaves "t"
 * alone. putString and remove stage changes in editors for both copies, which take effect only on
 * commit. getString reads the local copy first and falls back to the external one.
 */
package com.ta.utdid2.dualcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.common.utils.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class DualPrefCache {
    private SharedPreferences mLocalPrefs = null;
    private ExternalPrefs mExternalPrefs = null;

    private ExternalPrefs.ExternalEditor mExternalEditor = null;

    private String mPrefName;
    private String mDirName;
    /**
     * Set once from the storage state in the constructor. ensureEditors relies on the writable
     * flag, while commit checks the storage state again on its own.
     */
    private boolean mExternalWritable;
    private boolean mExternalReadable;
    private boolean mEnabled;
    private SharedPreferences.Editor mLocalEditor;
    private Context mContext;
    private ExternalStore mExternalStore;
    /**
     * False compares "t" stamps and lets commit stamp "t". True compares "t2" stamps instead.
     */
    private boolean mSecondaryMode;

    public DualPrefCache(Context c, String dirName, String fileName, boolean enable, boolean isSecondaryMode) {
        this.mEnabled = enable;
        this.mSecondaryMode = isSecondaryMode;
        this.mPrefName = fileName;
        this.mDirName = dirName;
        this.mContext = c;
        long localTimeStamp = 0L;
        if(this.mContext != null) {
            // Without a context neither copy can be synced and localTimeStamp stays 0.
            this.mLocalPrefs = this.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            localTimeStamp = this.mLocalPrefs.getLong("t", 0L);
        }

        String state = null;

        try {
            // An exception leaves state null, which the check below treats the same as unmounted
            // storage.
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!StringUtils.isEmpty(state)) {
            if(state.equals(Environment.MEDIA_MOUNTED)) {
                this.mExternalWritable = true;
                this.mExternalReadable = true;
            } else if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                this.mExternalReadable = true;
                this.mExternalWritable = false;
            } else {
                this.mExternalWritable = false;
                this.mExternalReadable = false;
            }
        } else {
            this.mExternalWritable = false;
            this.mExternalReadable = false;
        }

        long externalTimeStamp = 0L;
        // With neither read nor write access the external copy is never opened, and its stamp
        // counts as 0.
        if(!this.mExternalReadable && !this.mExternalWritable) {
            externalTimeStamp = 0L;
        } else if(this.mContext != null && !StringUtils.isEmpty(dirName)) {
            this.mExternalStore = this.openExternalStore(dirName);
            if(this.mExternalStore != null) {
                boolean externalLoaded = false;

                try {
                    // If getPrefs or getLong throws, externalLoaded stays false, so the sync block
                    // below neither reads nor overwrites either copy.
                    this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                    externalTimeStamp = this.mExternalPrefs.getLong("t", 0L);
                    externalLoaded = true;
                } catch (Exception e) {
                }

                // the two copies are only synced when the external copy could be read
                if(externalLoaded) {
                    try {
                        if(!isSecondaryMode) {
                            // The newer "t" wins. Local 500 against external 300 pushes local out,
                            // 300 against 500 pulls external in, and a tie pushes local so that
                            // both copies match.
                            if(localTimeStamp > externalTimeStamp) {
                                this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                                // After every copy the target field is reassigned from the store
                                // or context before any later read.
                                this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                            } else if(localTimeStamp < externalTimeStamp) {
                                this.copyExternalToPrefs(this.mExternalPrefs, this.mLocalPrefs);
                                this.mLocalPrefs = this.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                            } else if(localTimeStamp == externalTimeStamp) {
                                this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                                this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                            }
                        } else {
                            // From here on both stamp variables hold "t2" values, which the
                            // stamping step at the end compares.
                            localTimeStamp = this.mLocalPrefs.getLong("t2", 0L);

                            try {
                                externalTimeStamp = this.mExternalPrefs.getLong("t2", 0L);
                                // in secondary mode the copy with the earlier non-zero "t2" stamp wins
                                if(localTimeStamp < externalTimeStamp && localTimeStamp > 0L) {
                                    this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                                    this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                                } else if(localTimeStamp <= externalTimeStamp || externalTimeStamp <= 0L) {
                                    if(localTimeStamp == 0L && externalTimeStamp > 0L) {
                                        this.copyExternalToPrefs(this.mExternalPrefs, this.mLocalPrefs);
                                        this.mLocalPrefs = this.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                                    } else if(externalTimeStamp == 0L && localTimeStamp > 0L) {
                                        this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                                        this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                                    } else if(localTimeStamp == externalTimeStamp) {
                                        this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                                        this.mExternalPrefs = this.mExternalStore.getPrefs(fileName, 0);
                                    }
                                } else {
                                    this.copyExternalToPrefs(this.mExternalPrefs, this.mLocalPrefs);
                                    this.mLocalPrefs = this.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Nothing is stamped when both values agree and are non-zero, for example both 700;
        // otherwise the current time is written as "t2". In primary mode these values are the "t"
        // stamps, so differing or absent "t" stamps also rewrite "t2" in both copies.
        if(localTimeStamp == externalTimeStamp && (localTimeStamp != 0L || externalTimeStamp != 0L)) {
            ;
        } else {
            long t = System.currentTimeMillis();
            // Secondary mode stamps "t2" only when both copies are 0, so an existing creation time
            // is never replaced.
            if(this.mSecondaryMode && (localTimeStamp != 0L || externalTimeStamp != 0L)) {
                return;
            }

            if(this.mLocalPrefs != null) {
                SharedPreferences.Editor editor = this.mLocalPrefs.edit();
                editor.putLong("t2", t);
                editor.commit();
            }

            // mExternalPrefs is null when storage was unavailable, and then only the local copy
            // receives "t2".
            try {
                if(this.mExternalPrefs != null) {
                    ExternalPrefs.ExternalEditor ex = this.mExternalPrefs.edit();
                    ex.putLong("t2", t);
                    ex.commit();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Builds a store rooted at the external directory, caches it in mExternalStore and also
     * returns it. It returns null only when getExternalDir finds no storage root.
     */
    private ExternalStore openExternalStore(String dirName) {
        File dir = this.getExternalDir(dirName);
        if(dir != null) {
            this.mExternalStore = new ExternalStore(dir.getAbsolutePath());
            return this.mExternalStore;
        } else {
            return null;
        }
    }

    private File getExternalDir(String dirName) {
        File dir = Environment.getExternalStorageDirectory();
        if(dir != null) {
            // The path is the storage root, a separator and dirName, so a root of /storage/x with
            // dirName "d" gives /storage/x/d. Missing directories are created.
            dir = new File(String.format("%s%s%s", dir.getAbsolutePath(), File.separator, dirName));
            if(!dir.exists()) {
                dir.mkdirs();
            }

            return dir;
        } else {
            return null;
        }
    }

    /**
     * Replaces the external copy with the local one. The target is cleared first, then every
     * String, Integer, Long, Float and Boolean entry is copied. Keys absent locally therefore
     * disappear, and values of any other type, such as string sets, are not carried over. Nothing
     * happens if either side or the editor is null.
     */
    private void copyPrefsToExternal(SharedPreferences localPrefs, ExternalPrefs externalPrefs) {
        if(localPrefs != null && externalPrefs != null) {
            ExternalPrefs.ExternalEditor externalEditor = externalPrefs.edit();
            if(externalEditor == null) {
                return;
            }

            externalEditor.clear();
            Map<String, ?> map = localPrefs.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                if(value instanceof String) {
                    externalEditor.putString(key, (String)value);
                } else if(value instanceof Integer) {
                    externalEditor.putInt(key, (Integer)value);
                } else if(value instanceof Long) {
                    externalEditor.putLong(key, (Long)value);
                } else if(value instanceof Float) {
                    externalEditor.putFloat(key, (Float)value);
                } else if(value instanceof Boolean) {
                    externalEditor.putBoolean(key, (Boolean)value);
                }
            }

            externalEditor.commit();
        }

    }

    /**
     * Works like copyPrefsToExternal in the other direction, with the same clearing and the same
     * five value types.
     */
    private void copyExternalToPrefs(ExternalPrefs externalPrefs, SharedPreferences localPrefs) {
        if(externalPrefs != null && localPrefs != null) {
            SharedPreferences.Editor localEditor = localPrefs.edit();
            if(localEditor == null) {
                return;
            }

            localEditor.clear();
            Map<String, ?> map = externalPrefs.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                if(value instanceof String) {
                    localEditor.putString(key, (String)value);
                } else if(value instanceof Integer) {
                    localEditor.putInt(key, (Integer)value);
                } else if(value instanceof Long) {
                    localEditor.putLong(key, (Long)value);
                } else if(value instanceof Float) {
                    localEditor.putFloat(key, (Float)value);
                } else if(value instanceof Boolean) {
                    localEditor.putBoolean(key, (Boolean)value);
                }
            }

            localEditor.commit();
        }

    }

    /**
     * Returns whether the external prefs report being open. When they exist but are not open, a
     * full commit runs first. With no external copy it returns false and does nothing.
     */
    private boolean flushExternal() {
        if(this.mExternalPrefs != null) {
            boolean opened = this.mExternalPrefs.isOpen();
            if(!opened) {
                this.commit();
            }

            return opened;
        } else {
            return false;
        }
    }

    /**
     * Creates each editor lazily and keeps it for later calls. The external editor exists only
     * when storage was writable at construction and the external copy was opened.
     */
    private void ensureEditors() {
        if(this.mLocalEditor == null && this.mLocalPrefs != null) {
            this.mLocalEditor = this.mLocalPrefs.edit();
        }

        if(this.mExternalWritable && this.mExternalEditor == null && this.mExternalPrefs != null) {
            this.mExternalEditor = this.mExternalPrefs.edit();
        }

        this.flushExternal();
    }

    /**
     * Writes both copies and returns false if any editor commit failed. In primary mode it also
     * stamps "t" in both with the commit time.
     */
    public boolean commit() {
        // A single timestamp is shared, so both copies get the same "t" value.
        long t = System.currentTimeMillis();
        boolean commit = true;
        if(this.mLocalEditor != null) {
            if(!this.mSecondaryMode && this.mLocalPrefs != null) {
                this.mLocalEditor.putLong("t", t);
            }

            commit &= this.mLocalEditor.commit();
        }

        if(this.mLocalPrefs != null && this.mContext != null) {
            this.mLocalPrefs = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!StringUtils.isEmpty(state)) {
            if(state.equals(Environment.MEDIA_MOUNTED)) {
                // If storage is mounted now but no external copy was open, the copy is opened
                // here. In primary mode it is filled wholesale from local; in secondary mode it
                // overwrites local, including what was just committed. No external editor commit
                // happens on this call; the editor is only created for the next one.
                if(this.mExternalPrefs == null) {
                    ExternalStore ret = this.openExternalStore(this.mDirName);
                    if(ret != null) {
                        this.mExternalPrefs = ret.getPrefs(this.mPrefName, 0);
                        if(!this.mSecondaryMode) {
                            this.copyPrefsToExternal(this.mLocalPrefs, this.mExternalPrefs);
                        } else {
                            this.copyExternalToPrefs(this.mExternalPrefs, this.mLocalPrefs);
                        }

                        this.mExternalEditor = this.mExternalPrefs.edit();
                    }
                } else if(this.mExternalEditor != null) {
                    if(!this.mSecondaryMode) {
                        this.mExternalEditor.putLong("t", t);
                    }
                    commit &= this.mExternalEditor.commit();
                }
            }

            // Since && binds tighter than ||, the re-fetch runs when storage is mounted, or when
            // it is read-only and an external copy is already open.
            if(state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.mExternalPrefs != null) {
                try {
                    if(this.mExternalStore != null) {
                        this.mExternalPrefs = this.mExternalStore.getPrefs(this.mPrefName, 0);
                    }
                } catch (Exception e) {
                }
            }
        }

        // False if either editor commit reported failure, and true when there was nothing to
        // commit.
        return commit;
    }

    /**
     * Local wins unless its value is empty. With local "" and external "abc" the result is "abc",
     * and with neither copy present it is "". The flushExternal call may first commit pending
     * edits.
     */
    public String getString(String key) {
        this.flushExternal();
        String result;
        if(this.mLocalPrefs != null) {
            result = this.mLocalPrefs.getString(key, "");
            if(!StringUtils.isEmpty(result)) {
                return result;
            }
        }

        if(this.mExternalPrefs != null) {
            result = this.mExternalPrefs.getString(key, "");
            return result;
        } else {
            return "";
        }
    }

    /**
     * Empty keys and the reserved "t" key are ignored. The value goes to whichever editors exist
     * and is stored only by a later commit.
     */
    public void putString(String key, String value) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.ensureEditors();
            if(this.mLocalEditor != null) {
                this.mLocalEditor.putString(key, value);
            }

            if(this.mExternalEditor != null) {
                this.mExternalEditor.putString(key, value);
            }

        }
    }

    /**
     * Uses the same key rules as putString, and removals also wait for commit.
     */
    public void remove(String key) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.ensureEditors();
            if(this.mLocalEditor != null) {
                this.mLocalEditor.remove(key);
            }

            if(this.mExternalEditor != null) {
                this.mExternalEditor.remove(key);
            }

        }
    }
}
