/*
 * Binds each city bean to a list row, showing its name and a checked or unchecked checkbox
 * background according to the bean's selection flag.
 */
package com.xy.manage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xy.manage.R;
import com.xy.manage.event.ChooseCitysBean;

import java.util.List;

public class ChooseCitysAdapter extends BaseQuickAdapter<ChooseCitysBean,BaseViewHolder> {
    public ChooseCitysAdapter(int layoutResId, List<ChooseCitysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCitysBean item) {
        helper.setText(R.id.tv_choose_cityname,""+item.getName());
        // The checked drawable is used only when isSelect is true; otherwise the selector drawable
        // is used.
        helper.setBackgroundResource(R.id.cb_choosecity,item.isSelect()?R.drawable.checkbox_checked_ic:R.drawable.checkbox_selector);
    }
}
