// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner): looping pager adapter fed by a holder creator.
package com.bigkoo.convenientbanner.adapter;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    private static final int MULTIPLE_COUNT = 300;
    private final CBViewHolderCreator holderCreator;
    private final List<T> datas;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looping follows the page count alone here, where the library's adapter loops whenever its
     * canLoop flag, set through setCanLoop, is on.
     */
    public boolean canLoop() {
        return getRealCount() > 1;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    public int getStartPosition() {
        return canLoop() ? getRealCount() * (MULTIPLE_COUNT / 2) : 0;
    }

    @Override
    public int getCount() {
        return canLoop() ? getRealCount() * MULTIPLE_COUNT : getRealCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), real, datas.get(real));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
