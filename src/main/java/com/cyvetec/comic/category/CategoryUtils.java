/*
 * Static helpers and shared selection state for the category screen. They map pager positions to
 * category IDs and back, reload the fragment on a page, build cache keys for category results,
 * bind rank badges, wrap topics as list items and report genre tab clicks. The public static
 * fields are mutable and global: trackGenresTabClick rewrites the selection fields, and
 * CategoryViewController also seeds selectedTitle and firstCategoryTitle when a category response
 * arrives.
 */
package com.cyvetec.comic.category;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordero.asia.fareast.common.track.tracker.ClickTrackerKt;
import com.cyvetec.comic.category.view.CategoryFragmentAdapter;
import com.cyvetec.comic.category.view.fragment.FindCategoryFragment;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.storage.file.JsonSD;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目流程工具类
 */
public final class CategoryUtils {
    /**
     * Tag type markers. trackGenresTabClick compares against them with equals() to pick which
     * selection field to update, and forwards them as the tracking argument.
     */
    public static String firstLevelTagType = "一级类型标签";
    public static String secondLevelTagType = "二级类型标签";

    /**
     * Global selection state shared by every caller. currentType takes the previous selectedTitle
     * on each tracked click, before that title is replaced.
     */
    public static String selectedTitle = "";
    public static String currentType = "all";
    /**
     * Resolved once, when the class is first loaded, from a string resource.
     */
    public static String selectedSubTitle = ResourcesUtils.getString(R.string.find_category_abroad_order_new);

    public static String firstCategoryTitle = "";

    /**
     * Yields 0 when getOrNull gives no category for the position, so callers cannot tell "no
     * category" from a category whose ID is 0.
     */
    public static int getCategoryIdAt(List<SearchCategory> searchCategories, int position) {
        SearchCategory category = Utility.getOrNull(searchCategories, position);
        return category == null ? 0 : category.getId();
    }

    /**
     * 根据 ID 查找类目在列表中的位置
     *
     * @param searchCategories 类目列表
     * @param categoryId       类目 ID
     * @param defaultIndex     为 -2 时直接返回 0
     * @return 类目索引，找不到时返回 0
     */
    public static int findCategoryIndex(List<SearchCategory> searchCategories, int categoryId, int defaultIndex) {
        // Only the value -2 matters here. Any other defaultIndex is ignored, and a miss below
        // still returns 0 rather than defaultIndex.
        if (defaultIndex == -2) {
            return 0;
        }
        int size = CollectionUtils.size(searchCategories);
        for (int i = 0; i < size; i++) {
            SearchCategory category = searchCategories.get(i);
            // Null entries are skipped rather than ending the search.
            if (category == null) {
                continue;
            }
            // The first match wins. For IDs [5, 9, 9] and categoryId 9 the result is 1; for
            // categoryId 7 it is 0.
            if (category.getId() == categoryId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 刷新当前类目 Fragment
     *
     * @param adapter  Fragment 适配器
     * @param position 当前位置
     */
    public static void refreshCategoryFragment(CategoryFragmentAdapter adapter, int position) {
        if (adapter == null) {
            return;
        }
        // Only pages that are FindCategoryFragment instances are reloaded; any other fragment
        // type, or no fragment, is left alone.
        Fragment fragment = adapter.getFragment(position);
        if (fragment instanceof FindCategoryFragment) {
            ((FindCategoryFragment) fragment).reloadForCategory(position);
        }
    }

    /**
     * 构建类目缓存 Key
     *
     * @param categoryId     类目 ID
     * @param sinceId        分页 ID
     * @param filters        筛选条件字符串
     * @param categoryOrder  排序方式
     * @param filterCategory 筛选类目
     * @return 缓存 Key
     */
    public static String buildCacheKey(int categoryId, long sinceId, String filters, int categoryOrder,
                                       String filterCategory) {
        // Key layout is categoryId_sinceId_dataCategory_order, then an optional _filtersHash, then
        // filterCategory. Example: 3, 0, data category 1, order 2, filters "a" and filterCategory
        // "x" give "3_0_1_2_97x", since "a".hashCode() is 97.
        StringBuilder sb = new StringBuilder();
        sb.append(categoryId);
        sb.append("_");
        sb.append(sinceId);
        sb.append("_");
        sb.append(DataCategoryManager.getInstance().getDataCategory());
        sb.append("_");
        sb.append(categoryOrder);
        // A null filters string drops the segment entirely, while an empty string still adds "_0".
        // The two cases map to different keys.
        if (filters != null) {
            sb.append("_");
            sb.append(filters.hashCode());
        }
        // Appended with no separator. A null filterCategory is written by StringBuilder as the
        // text "null".
        sb.append(filterCategory);
        // The fixed prefix keeps these keys apart from other users of JsonSD before conversion.
        return JsonSD.toCacheKey("FIND_CATEGORY_" + sb);
    }

    /**
     * 获取排名标记的背景图资源 ID
     *
     * @param rank 排名（从 1 开始）
     * @return 资源 ID
     */
    public static int getRankDrawable(int rank) {
        // Only ranks 1 to 3 have their own drawable. Every other value, including 0 and negatives,
        // falls back to the rank-four drawable.
        switch (rank) {
            case 1:
                return R.drawable.ic_new_rank_one;
            case 2:
                return R.drawable.ic_new_rank_two;
            case 3:
                return R.drawable.ic_new_rank_three;
            default:
                return R.drawable.ic_new_rank_four;
        }
    }

    /**
     * 绑定排名标记
     *
     * @param badge    排名标记控件 TextView
     * @param position 排名位置（从 0 开始）
     */
    public static void bindRankBadge(TextView badge, int position) {
        // Converts the 0-based position to a 1-based rank. Position 0 shows "1" on the rank-one
        // background; position 5 shows "6" on the rank-four background.
        int rank = position + 1;
        badge.setBackgroundResource(getRankDrawable(rank));
        badge.setText(String.valueOf(rank));
    }

    /**
     * 构建话题数据项列表
     *
     * @param topics 话题列表
     * @return ViewItemData 列表
     */
    public static List<ViewItemData> buildTopicItems(List<Topic> topics) {
        // Callers always get a new mutable list, never null, even when there are no topics.
        List<ViewItemData> items = new ArrayList<>();
        if (CollectionUtils.isEmpty(topics)) {
            return items;
        }
        for (Topic topic : topics) {
            // Every entry, including null topics, is wrapped with the fixed view type 102.
            items.add(new ViewItemData(102, topic));
        }
        return items;
    }

    /**
     * 根据类型跟踪当前推荐標簽的点击
     *
     * @param view        被点击的控件
     * @param filterTitle 选中的筛选名称
     * @param tagType     标签类型
     */
    public static void trackGenresTabClick(View view, String filterTitle, String tagType) {
        // Records the title selected before this click, whatever tagType is passed.
        currentType = selectedTitle;
        if (firstLevelTagType.equals(tagType)) {
            selectedTitle = filterTitle;
        }

        if (secondLevelTagType.equals(tagType)) {
            selectedSubTitle = filterTitle;
        }

        // The click is reported for any tagType, even one matching neither marker, and in that
        // case no selection field changes.
        ClickTrackerKt.trackNamedClick(view, "GenresTabClick", filterTitle, tagType);
    }
}
