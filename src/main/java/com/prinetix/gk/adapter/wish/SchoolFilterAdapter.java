/*
 * Drives a three-group filter list for schools, covering province scope, city and school type,
 * which refreshSections turns into section rows. The init methods seed the scope, type and city
 * lists, each with a default entry at index 0. Choosing a different scope points cities at one of
 * three prepared city lists and resets that list to its default entry, so one city list is shown
 * at a time. The getters turn the current flags into filter values, with null or false meaning no
 * filter.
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

public class SchoolFilterAdapter extends BaseSectionQuickAdapter {
    public List<WishFilterItem> scopes = new ArrayList<>();
    /**
     * The city list currently shown, reassigned by reference to cityListAll, cityListInside or
     * cityListOutside when the scope changes. It starts as its own empty list, so the city group
     * has no rows until a scope is picked or the field is set from outside.
     */
    public List<WishFilterItem> cities = new ArrayList<>();
    /**
     * Each of the three prepared city lists gets its "all" entry from initCityLists.
     */
    public List<WishFilterItem> cityListAll = new ArrayList<>();
    public List<WishFilterItem> cityListInside = new ArrayList<>();
    public List<WishFilterItem> cityListOutside = new ArrayList<>();
    public List<WishFilterItem> schoolTypes = new ArrayList<>();

    private Context context;

    public SchoolFilterAdapter(Context context) {
        super(R.layout.wish_filter_section_data, R.layout.wish_filter_section_head, null);
        this.context = context;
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
                if (section.section == 0) {
                    // 所在省份
                    for (int i = 0; i < scopes.size(); i++) {
                        WishFilterItem filterItem = scopes.get(i);
                        // Re-tapping the selected scope does nothing; a new scope swaps the city
                        // list and resets its selection.
                        if (i == section.position) {
                            if (!filterItem.isSelect) {
                                filterItem.isSelect = true;

                                // Scope index maps to a city list: 0 ("不限") to cityListAll, 1 to
                                // cityListInside and any later index to cityListOutside.
                                if (i == 0) {
                                    cities = cityListAll;
                                } else if (i == 1) {
                                    cities = cityListInside;
                                } else {
                                    cities = cityListOutside;
                                }
                                // The reset acts on the newly assigned list, so the list shown
                                // before keeps whatever city was selected in it.
                                resetCities();
                            }
                        } else {
                            filterItem.isSelect = false;
                        }
                    }
                } else if (section.section == 1) {
                    // 城市
                    for (int i = 0; i < cities.size(); i++) {
                        WishFilterItem filterItem = cities.get(i);
                        if (i == section.position) {
                            filterItem.isSelect = true;
                        } else {
                            filterItem.isSelect = false;
                        }
                    }
                } else if (section.section == 2){
                    // 院校类型
                    for (int i = 0; i < schoolTypes.size(); i++) {
                        WishFilterItem filterItem = schoolTypes.get(i);
                        if (i == section.position) {
                            filterItem.isSelect = true;
                        } else {
                            filterItem.isSelect = false;
                        }
                    }
                }
                // Rebuilds the rows so the new selection and, after a scope change, the swapped
                // city list are displayed.
                refreshSections();
            }
        });
    }

    /**
     * Returns false only when the first scope entry is selected; any other selection, or an empty
     * list, gives true. Example: with "广东省内" selected it returns true.
     */
    public boolean hasScopeFilter() {
        boolean hasScope = true;
        for (int i = 0; i < scopes.size(); i++) {
            WishFilterItem filterItem = scopes.get(i);
            if (filterItem.isSelect && i == 0) {
                hasScope = false;
                break;
            }
        }
        return hasScope;
    }

    /**
     * Returns null when "不限" at index 0 is selected, otherwise the selected type's name, such as
     * "工科类".
     */
    public String getSelectedSchoolType() {
        String schoolTypeName = null;
        for (int i = 0; i < schoolTypes.size(); i++) {
            WishFilterItem filterItem = schoolTypes.get(i);
            if (filterItem.isSelect && i != 0) {
                schoolTypeName = filterItem.name;
                break;
            }
        }
        return schoolTypeName;
    }

    /**
     * Returns the area id of the first selected city after index 0 as a String, or null when "all"
     * is selected; for example, a selected city with area id 12 gives "12".
     */
    public String getSelectedCityId() {
        String cityId = null;
        for (int i = 0; i < cities.size(); i++) {
            WishFilterItem filterItem = cities.get(i);
            if (filterItem.isSelect && i != 0) {
                cityId = String.valueOf(filterItem.wvArea.id);
                break;
            }
        }
        return cityId;
    }

    /**
     * The reset methods select only index 0 of their list and do not call refreshSections, so the
     * shown rows change on the next rebuild.
     */
    public void resetScopes() {
        for (int i = 0; i < scopes.size(); i++) {
            WishFilterItem filterItem = scopes.get(i);
            if (i == 0) {
                filterItem.isSelect = true;
            } else {
                filterItem.isSelect = false;
            }
        }
    }

    /**
     * Works on whichever list cities points to at the time of the call.
     */
    public void resetCities() {
        for (int i = 0; i < cities.size(); i++) {
            WishFilterItem filterItem = cities.get(i);
            if (i == 0) {
                filterItem.isSelect = true;
            } else {
                filterItem.isSelect = false;
            }
        }
    }

    public void resetSchoolTypes() {
        for (int i = 0; i < schoolTypes.size(); i++) {
            WishFilterItem filterItem = schoolTypes.get(i);
            if (i == 0) {
                filterItem.isSelect = true;
            } else {
                filterItem.isSelect = false;
            }
        }
    }

    public void initCityLists() {
        cityListAll.add(new WishFilterItem(true, "全部"));
        cityListOutside.add(new WishFilterItem(true, "全部"));
        cityListInside.add(new WishFilterItem(true, "全部"));
    }

    /**
     * Order matters: the click handler maps scope indexes 0, 1 and 2 to the all, inside and
     * outside city lists.
     */
    public void initScopes() {
        scopes.add(new WishFilterItem(true, "不限"));
        scopes.add(new WishFilterItem(false, "广东省内"));
        scopes.add(new WishFilterItem(false, "广东省外"));
    }

    /**
     * Fourteen types with "不限" first, which getSelectedSchoolType skips.
     */
    public void initSchoolTypes() {
        schoolTypes.add(new WishFilterItem(true, "不限"));
        schoolTypes.add(new WishFilterItem(false, "综合类"));
        schoolTypes.add(new WishFilterItem(false, "工科类"));
        schoolTypes.add(new WishFilterItem(false, "师范类"));
        schoolTypes.add(new WishFilterItem(false, "农林类"));
        schoolTypes.add(new WishFilterItem(false, "政法类"));
        schoolTypes.add(new WishFilterItem(false, "医药类"));
        schoolTypes.add(new WishFilterItem(false, "财经类"));
        schoolTypes.add(new WishFilterItem(false, "民族类"));
        schoolTypes.add(new WishFilterItem(false, "语言类"));
        schoolTypes.add(new WishFilterItem(false, "艺术类"));
        schoolTypes.add(new WishFilterItem(false, "体育类"));
        schoolTypes.add(new WishFilterItem(false, "军事类"));
        schoolTypes.add(new WishFilterItem(false, "旅游类"));
    }

    /**
     * Builds three groups in fixed order, tagged 0, 1 and 2 to match the click handler's branches.
     * Each group is a header row followed by one row per entry in list order, and setNewData
     * replaces the adapter's rows.
     */
    public void refreshSections() {
        List<FilterSection> filterSections = new ArrayList<>();

        // 所在省份
        filterSections.add(new FilterSection(true, "所在省份"));
        for (int i = 0; i < scopes.size(); i++) {
            WishFilterItem item = scopes.get(i);
            filterSections.add(new FilterSection(item, 0, i));
        }

        // 城市
        filterSections.add(new FilterSection(true, "城市"));
        for (int i = 0; i < cities.size(); i++) {
            WishFilterItem item = cities.get(i);
            filterSections.add(new FilterSection(item, 1, i));
        }

        // 院校类型
        filterSections.add(new FilterSection(true, "院校类型"));
        for (int i = 0; i < schoolTypes.size(); i++) {
            WishFilterItem item = schoolTypes.get(i);
            filterSections.add(new FilterSection(item, 2, i));
        }

        setNewData(filterSections);
    }
}
