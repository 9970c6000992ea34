/*
 * Keeps the installed call themes as a list serialized to theme_list.dat under the style root
 * directory. The list is loaded once when the singleton is created and rewritten after each add or
 * clear. nextTheme rotates through the list using a position stored in AppPrefs. addTheme and
 * computeNextIndex work with each theme's themeIndex and a separate next-index preference.
 */
package com.mivinex.plugin.call.module.theme;

import android.content.Context;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.StylePaths;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.SerializeUtils;
import com.mivinex.plugin.call.model.vo.ThemeSetInfo;

import java.util.ArrayList;

public class ThemeStore {
    private static String TAG = ThemeStore.class.getName();
    private static ThemeStore instance = null;
    private ArrayList<ThemeSetInfo> themes = null;
    private String dataDir = null;
    private Context context;

    /**
     * When the read returns null an empty list is used, so themes is never null after
     * construction.
     */
    private ThemeStore(Context context) {
        this.context = context;
        dataDir = StylePaths.getStyleRootDir(context);
        Object obj = SerializeUtils.readObjectFromFile(dataDir + "theme_list.dat");
        if (obj != null) {
            themes = (ArrayList<ThemeSetInfo>) obj;
        } else {
            themes = new ArrayList<ThemeSetInfo>();
        }
    }

    /**
     * The Context given on the first call is kept for the life of the process.
     */
    public static final synchronized ThemeStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new ThemeStore(ctx);
        }
        return instance;
    }

    /**
     * 将主题保存到主题库中, 如果themeTag或themePath为空，抛出异常
     *
     * @throws NullPointerException
     */
    public synchronized void addTheme(ThemeSetInfo theme) {
        if (theme == null || TextUtils.isEmpty(theme.themeTag) || TextUtils.isEmpty(theme.themePath)) {
            throw new NullPointerException("themeTag or themePath is null.");
        }

        // 将不同的主题添加到themes中,不能添加重复的主题,也不能有相同的themeIndex
        if (themes != null) {
            for (int i = 0; i < themes.size(); i++) {
                ThemeSetInfo info = themes.get(i);
                if (info != null && (info.themeTag.equalsIgnoreCase(theme.themeTag)
                        || info.themeIndex == theme.themeIndex)) {
                    // Decrementing i keeps the loop from skipping the element that shifts into the
                    // removed slot.
                    themes.remove(i--);
                }
            }
            themes.add(theme);
            SerializeUtils.writeObjectToFile(dataDir, "theme_list.dat", themes);
            // 设置多主题下一个主题的index，格式：当前主题存储索引+1
            int nextIndex = theme.themeIndex + 1;
            AppPrefs.getInstance(context).setNextThemeIndex(nextIndex);
        }
    }

    /**
     * 清除所有的主题
     */
    public synchronized boolean clearThemes() {
        if (themes != null) {
            themes.clear();
            AppPrefs.getInstance(context).setNextThemeIndex(0);//多主题存储索引为0
            SerializeUtils.writeObjectToFile(dataDir, "theme_list.dat", themes);
            return true;
        }
        return false;
    }

    /**
     * 是否含有此主题
     */
    public boolean hasTheme(String tag) {
        if (themes != null && themes.size() > 0) {
            for (int i = 0; i < themes.size(); i++) {
                if (themes.get(i).themeTag.equals(tag)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 按顺序返回下一个主题：只有一个主题时总是返回它，
     * 位置超出主题个数时从第一个主题重新开始
     */
    public synchronized ThemeSetInfo nextTheme() {
        int totalCount = themes.size();
        int index = 0;
        ThemeSetInfo theme = null;
        index = AppPrefs.getInstance(context).getThemePosition();

        Logger.info(TAG, "size==>" + totalCount);
        Logger.info(TAG, "count==>" + index);
        if (totalCount <= 0) {
            return theme;
        } else if (totalCount == 1) {
            theme = themes.get(0);
        } else {
            if (totalCount <= index) {
                index = 0;
            }
            theme = themes.get(index);
            index++;
            AppPrefs.getInstance(context).setThemePosition(index);
        }
        return theme;
    }

    /**
     * 计算下一个主题的index：
     * 主题不超过两个时根据已存储主题的index之和计算，否则取已保存的index，不小于3时归0
     */
    public synchronized int computeNextIndex() {
        if (themes != null && themes.size() <= 2) {
            // 求已存储主题的index之和
            int indexCount = 0;
            for (ThemeSetInfo themesInfo : themes) {
                if (themesInfo != null) {
                    indexCount += themesInfo.themeIndex;
                }
            }
            // 只有1个主题并且该主题的index为0
            if (themes.size() == 1 && indexCount == 0) {
                return 1;
            }
            int index = 3 - indexCount;
            index = index == 3 ? 0 : index;
            return index;
        } else {
            int nextIndex = 0;
            int index = AppPrefs.getInstance(context).getNextThemeIndex();
            nextIndex = index >= 3 ? 0 : index;
            return nextIndex;
        }

    }
}
