/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: place search over the
 * stand-in place list. A query (keyword, types, city) matches places whose name, address or region
 * holds the keyword (blank matches all) and whose type holds one of the |-separated types (blank:
 * any), the query's city first (blank: any); a bound keeps places within its radius of its centre,
 * nearest first when asked. Pages are counted from 1 (0 is taken as 1). No match is an empty page
 * with code 1000. The answer reaches the listener on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.standin.Geo;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        double[] center = null;
        double radius = 0;
        boolean byDistance = false;
        if (bound != null) {
            center = new double[]{bound.center.getLatitude(), bound.center.getLongitude()};
            radius = bound.radius;
            byDistance = bound.distanceSort;
        }
        List<Places.Place> found = Places.search(query.keyword, query.type, query.city, false, center, radius, byDistance);
        int page = Math.max(1, query.pageNum);
        int from = Math.min(found.size(), (page - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        ArrayList<PoiItem> items = new ArrayList<>();
        for (Places.Place p : found.subList(from, to)) {
            PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
            item.setCityName(p.city);
            item.setAdName(p.district());
            items.add(item);
        }
        final PoiResult result = new PoiResult(items);
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
