/*
 * Renders article entries with a title, a formatted date and an excerpt whose HTML is decoded and
 * then has its tags stripped. When the first embedded featured media has a source URL, the row
 * shows that image and hides the content text. Otherwise it hides the image and shows the content
 * as plain text.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.DataActivitiesModel;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.HtmlUtil;

import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<DataActivitiesModel, BaseViewHolder> {


    /**
     * Passed to GlideUtils as the context for loading the featured image.
     */
    private Activity activity;

    public ActivitiesAdapter(@Nullable List<DataActivitiesModel> data,Activity activity) {
        super(R.layout.item_activities_adwan, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataActivitiesModel item) {
        helper.setText(R.id.tv_show, item.getTitle().getRendered())
                .setText(R.id.tv_time,DateUtils.getTimestampISO8601(item.getDate()))
                .setText(R.id.tv_excerpt, HtmlUtil.delHTMLTag(HtmlUtil.htmlDecode(item.getExcerpt().getRendered())));
        // Each link of the embedded chain is checked for null in order, so missing embedded data,
        // a null first media entry or a null URL all fall back to the text content.
        if(item.get_embedded()!=null
                && item.get_embedded().getFeaturedmedia()!=null
                && item.get_embedded().getFeaturedmedia().get(0)!=null
                && item.get_embedded().getFeaturedmedia().get(0).getSource_url()!=null){
            // Both views get an explicit visibility in each branch because a recycled row may
            // still carry the other state.
            helper.getView(R.id.tv_cotent).setVisibility(View.GONE);
            helper.getView(R.id.iv_show).setVisibility(View.VISIBLE);
            GlideUtils.loadImg(activity, item.get_embedded().getFeaturedmedia().get(0).getSource_url(), (ImageView) helper.getView(R.id.iv_show));
        }else{
            helper.getView(R.id.iv_show).setVisibility(View.GONE);
            helper.getView(R.id.tv_cotent).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_cotent,HtmlUtil.delHTMLTag(HtmlUtil.htmlDecode(item.getContent().getRendered())));
        }


    }


}
