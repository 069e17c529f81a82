/*
 * Binds rating tags into clickable text cells showing the tag name, with clicks on the text
 * reported through the adapter's child-click listener; one adapter-wide flag decides whether every
 * cell is drawn as selected.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.RatingTagsBean;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<RatingTagsBean.RatingTags1Bean, BaseViewHolder> {
    /**
     * Applies to all rows at once and is changed only through isSelect(boolean).
     */
    private boolean isSelect=false;
    public EvaluateAdapter(List<RatingTagsBean.RatingTags1Bean> data) {
        super(R.layout.item_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RatingTagsBean.RatingTags1Bean ratingTags1Bean) {
        baseViewHolder.setText(R.id.tv_item, ratingTags1Bean.getTagName())
                .addOnClickListener(R.id.tv_item);
        // Reset first because rows are recycled, so a reused view cannot keep an earlier selected
        // state.
        baseViewHolder.getView(R.id.tv_item).setSelected(false);
        if(isSelect) baseViewHolder.getView(R.id.tv_item).setSelected(isSelect);
    }


    /**
     * Does not refresh the list, so only rows bound after this call show the new state.
     */
    public void isSelect(boolean flag) {
        this.isSelect=flag;
    }
}
