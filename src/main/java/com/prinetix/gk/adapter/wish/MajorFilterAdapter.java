/*
 * Drives a two-group filter list, major categories followed by majors, on a section adapter whose
 * rows refreshSections rebuilds from the categories and items lists. Tapping a row changes
 * selection flags on the shared WishFilterItem objects. Picking a new category also rebuilds items
 * from itemsByCategory, either from every category or from one. Index 0 of both lists is an "all"
 * entry, and the getters return null for it, so callers can treat it as no filter.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.FilterSection;
import com.prinetix.gk.entity.wish.WishFilterItem;

import java.util.ArrayList;
import java.util.List;

public class MajorFilterAdapter extends BaseSectionQuickAdapter {

    /**
     * Category rows in display order; the constructor puts the "all" entry at index 0 before
     * anything else is added.
     */
    public List<WishFilterItem> categories = new ArrayList<>();
    /**
     * Rebuilt by showAllMajors and showMajorsOf as a fresh "all" entry followed by the same
     * objects held in itemsByCategory, so flag changes here also change those objects.
     */
    public List<WishFilterItem> items = new ArrayList<>();
    /**
     * showMajorsOf(i) reads itemsByCategory.get(i - 1): categories has the extra "all" entry at
     * index 0, so this list holds one entry for every later index of categories.
     */
    public List<List<WishFilterItem>> itemsByCategory = new ArrayList<>();

    private Context context;

    public MajorFilterAdapter(Context context) {
        // Starts with no data; rows appear only after refreshSections calls setNewData.
        super(R.layout.wish_filter_section_data, R.layout.wish_filter_section_head, null);
        this.context = context;

        categories.add(new WishFilterItem(true, "全部"));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        bindItem(helper, (FilterSection) data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, ((FilterSection) item));
    }

    protected void bindHeader(BaseViewHolder helper, final FilterSection item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void bindItem(BaseViewHolder helper, final FilterSection section) {
        WishFilterItem item = section.t;
        TextView view = (TextView) helper.getView(R.id.tv_data);
        view.setText(item.name);

        if (section.isSelected) {
            view.setBackgroundResource(R.drawable.btn_wish_filter_select_bg);
        } else {
            view.setBackgroundResource(R.drawable.btn_wish_filter_unselect_bg);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups 0 and 1 match the numbers refreshSections gives category and major rows,
                // and position is the index in the matching list.
                if (section.section == 0) {
                    // 专业门类
                    for (int i = 0; i < categories.size(); i++) {
                        WishFilterItem filterItem = categories.get(i);
                        if (i == section.position) {
                            // Re-tapping the already selected category changes nothing, so the
                            // majors list and its selection are kept. For example, with [all, A,
                            // B] and A selected, tapping A keeps A's majors, while tapping B swaps
                            // in B's majors.
                            if (!filterItem.isSelect) {
                                filterItem.isSelect = true;
                                if (i == 0) {
                                    showAllMajors();
                                } else {
                                    showMajorsOf(i);
                                }
                            }
                        } else {
                            filterItem.isSelect = false;
                        }
                    }
                } else if (section.section == 1) {
                    // 专业
                    for (int i = 0; i < items.size(); i++) {
                        WishFilterItem filterItem = items.get(i);
                        // Single selection: the tapped major is set and every other entry,
                        // including "all", is cleared.
                        if (i == section.position) {
                            filterItem.isSelect = true;
                        } else {
                            filterItem.isSelect = false;
                        }
                    }
                }
                // Runs after either group changes, so the shown rows pick up the new flags and,
                // for a new category, the new majors.
                refreshSections();
            }
        });
    }

    /**
     * Clears the flags of the shared major objects, as showMajorsOf does for its category, so only
     * the new "all" entry is selected.
     */
    public void showAllMajors() {
        items.clear();
        items.add(new WishFilterItem(true, "全部"));
        for (List<WishFilterItem> item : itemsByCategory) {
            for (WishFilterItem wishFilterItem : item) {
                wishFilterItem.isSelect = false;
                items.add(wishFilterItem);
            }
        }
    }

    public void showMajorsOf(int position) {
        items.clear();
        items.add(new WishFilterItem(true, "全部"));
        // position must be between 1 and categories.size() - 1; 0 would read index -1 and throw
        // IndexOutOfBoundsException.
        for (WishFilterItem wishFilterItem : itemsByCategory.get(position - 1)) {
            wishFilterItem.isSelect = false;
        }
        items.addAll(itemsByCategory.get(position - 1));
    }

    /**
     * Only flags change; items and the shown rows stay as they are until the majors are rebuilt
     * and refreshSections runs.
     */
    public void resetCategories() {
        for (int i = 0; i < categories.size(); i++) {
            WishFilterItem filterItem = categories.get(i);
            if (i == 0) {
                filterItem.isSelect = true;
            } else {
                filterItem.isSelect = false;
            }
        }
    }

    /**
     * Returns the first selected category after index 0. Example: with [all, A, B], selecting B
     * gives "B" and selecting all gives null.
     */
    public String getSelectedCategory() {
        String cateName = null;
        for (int i = 0; i < categories.size(); i++) {
            WishFilterItem filterItem = categories.get(i);
            if (filterItem.isSelect && i != 0) {
                cateName = filterItem.name;
                break;
            }
        }
        return cateName;
    }

    /**
     * Same rule for majors: null when only the "all" entry, or nothing, is selected.
     */
    public String getSelectedMajor() {
        String majorName = null;
        for (int i = 0; i < items.size(); i++) {
            WishFilterItem filterItem = items.get(i);
            if (filterItem.isSelect && i != 0) {
                majorName = filterItem.name;
                break;
            }
        }
        return majorName;
    }

    /**
     * Rebuilds the whole row list each time: a header, one row per category tagged group 0 with
     * its index, another header, then one row per major tagged group 1.
     */
    public void refreshSections() {
        List<FilterSection> filterSections = new ArrayList<>();

        // 专业门类
        filterSections.add(new FilterSection(true, "专业门类"));
        for (int i = 0; i < categories.size(); i++) {
            WishFilterItem item = categories.get(i);
            filterSections.add(new FilterSection(item, 0, i));
        }

        // 专业
        filterSections.add(new FilterSection(true, "专业类"));
        for (int i = 0; i < items.size(); i++) {
            WishFilterItem item = items.get(i);
            filterSections.add(new FilterSection(item, 1, i));
        }

        setNewData(filterSections);
    }
}
