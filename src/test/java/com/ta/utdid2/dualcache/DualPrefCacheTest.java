/*
 * Tests for DualPrefCache, which keeps a SharedPreferences file and a copy of it in a directory on
 * external storage. Each test writes through the cache, or tampers with one copy directly, then
 * builds a new cache and checks both copies. The tests show that building a cache reconciles the
 * two copies: in primary mode the copy with the larger "t" wins, and in secondary mode the copy
 * with the smaller "t2" wins.
 */
package com.ta.utdid2.dualcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DualPrefCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences local;

    @Before
    public void setUp() {
        // Storage must be mounted for the cache to write its copy; readOnlyStorageKeepsWritesLocal
        // overrides this after setUp.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Same name the cache is given, so the tests can read and tamper with the cache's local
        // copy.
        local = context.getSharedPreferences("prefs", 0);
    }

    private DualPrefCache cache(boolean secondary) {
        return new DualPrefCache(context, "cache", "prefs", true, secondary);
    }

    private ExternalPrefs external() {
        // Same directory name as the cache's second argument, so this opens the cache's external
        // copy.
        File dir = new File(Environment.getExternalStorageDirectory(), "cache");
        dir.mkdirs();
        return new ExternalStore(dir.getAbsolutePath()).getPrefs("prefs", 0);
    }

    @Test
    public void committedValueComesBackFromTheMirror() {
        DualPrefCache cache = cache(false);
        cache.putString("name", "value");
        assertEquals(true, cache.commit());
        // Wiping the local copy leaves the external copy as the only source for the new cache.
        local.edit().clear().commit();
        assertEquals("value", cache(false).getString("name"));
    }

    @Test
    public void primaryModeKeepsTheCopyWithTheNewerCommitStamp() {
        external().edit().putString("name", "external").putLong("t", 2000L).commit();
        local.edit().putString("name", "local").putLong("t", 1000L).commit();
        // External t=2000 beats local t=1000, so the new cache copies the external value over the
        // local one.
        cache(false);
        assertEquals("external", local.getString("name", ""));

        // Local t=3000 now beats 2000, so the next cache copies every local entry of each type
        // outward.
        local.edit().putLong("t", 3000L).putInt("i", 1).putFloat("f", 1.5f).putBoolean("b", true).commit();
        cache(false);
        Map<String, ?> all = external().getAll();
        assertEquals(local.getAll(), all);
        assertEquals(3000L, all.get("t"));
    }

    @Test
    public void secondaryModeKeepsTheCopyWithTheEarlierCreationStamp() {
        external().edit().putString("name", "external").putLong("t2", 200L).commit();
        local.edit().putString("name", "local").putLong("t2", 100L).commit();
        assertEquals("local", cache(true).getString("name"));
        assertEquals("local", external().getString("name", ""));

        // Both copies hold t2=100 after the last sync, so 300 is now the later stamp and loses.
        local.edit().putString("name", "later").putLong("t2", 300L).commit();
        cache(true);
        assertEquals("local", local.getString("name", ""));
    }

    @Test
    public void removeDeletesTheKeyFromBothCopies() {
        DualPrefCache cache = cache(false);
        cache.putString("name", "value");
        cache.commit();
        cache.remove("name");
        cache.commit();
        assertFalse(local.contains("name"));
        assertFalse(external().getAll().containsKey("name"));
    }

    @Test
    public void putStringCannotSetTheCommitStamp() {
        DualPrefCache cache = cache(true);
        cache.putString("name", "value");
        cache.putString("t", "x");
        cache.commit();
        assertEquals("value", local.getString("name", ""));
        assertFalse(local.contains("t"));
        assertFalse(external().getAll().containsKey("t"));
    }

    @Test
    public void readOnlyStorageKeepsWritesLocal() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        DualPrefCache cache = cache(false);
        cache.putString("name", "value");
        cache.commit();
        assertEquals("value", local.getString("name", ""));
        assertFalse(external().getAll().containsKey("name"));
    }
}
