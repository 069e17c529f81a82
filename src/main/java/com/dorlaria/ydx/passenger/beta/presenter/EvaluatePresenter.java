/*
 * Loads the rating tags offered for a trip and submits the passenger's star rating and chosen tags
 * for an order, each with a loading dialog. A successful submission and the empty-data case go to
 * separate activity callbacks.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.RatingTagsBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.EvaluateActivity;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;

public class EvaluatePresenter extends BasePresent<EvaluateActivity> {
    public void getRatingTags() {
        transformerWithLoading(Api.getApiService().getRatingTags(Api.getRuestInfo()), false).subscribe(new HandleApiSubscriber<ResultModel<RatingTagsBean>>() {
            @Override
            public void handleResult(ResultModel<RatingTagsBean> model) {
                RatingTagsBean data = model.getData();
                // Null tag data is ignored, so the screen keeps whatever tags it already shows.
                if (data != null) {
                    getV().setRatingTag(data);
                }
            }
        });
    }

    public void ratingDriver(String orderId, String starString, JSONArray tagsJSONArray) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("star", starString);
        // The tags go into the map as a json-lib JSONArray; how they are serialised is up to
        // Api.getRuestInfo.
        map.put("tags", tagsJSONArray);
        transformerWithLoading(Api.getApiService().ratingDriver(Api.getRuestInfo(map)), false).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> model) {
                // Only a true result calls commitRatingTag; false produces no callback.
                if (model.getData()) {
                    getV().commitRatingTag();
                }
            }

            @Override
            public void emptyData(ResultModel<Boolean> model) {
                // The server's message is handed to the activity for display.
                getV().commitRatingTagError(model.getMsg());
            }
        });
    }
}
