package com.pelmezo.rubbish.moudle.main.data;

import android.content.res.Resources;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.base.BaseApplication;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Holds the sorting data: one entry per item, keyed by its category's name. Each key is its own
 * String copy of the name, so the IdentityHashMap keeps every item of a category.
 */
public class CategoryManager {

    private static CategoryManager instance;

    private final Map<String, String> categoryMap = new IdentityHashMap<>();

    private CategoryManager() {
        Resources res = BaseApplication.getInstance().getResources();
        addItems("可回收物", res.getStringArray(R.array.recycle_items));
        addItems("有害垃圾", res.getStringArray(R.array.dangerous_items));
        addItems("湿垃圾", res.getStringArray(R.array.wet_items));
        addItems("干垃圾", res.getStringArray(R.array.dry_items));
    }

    /**
     * Synchronized so that two first callers build only one instance. The constructor reads
     * resources through BaseApplication, so this must run after the application exists.
     */
    public static synchronized CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    private void addItems(String category, String[] items) {
        for (String item : items) {
            // Each put gets its own String object as key. With the literal itself, every put for a
            // category would hit the same key and replace the previous item, leaving one item per
            // category.
            categoryMap.put(new String(category), item);
        }
    }

    public Map<String, String> getCategoryMap() {
        return categoryMap;
    }
}
