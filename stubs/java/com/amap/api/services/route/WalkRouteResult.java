/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a walk route answer: its
 * paths, the start and target points, and the query it answers.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {
    private final RouteSearch.WalkRouteQuery query;
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.WalkRouteQuery query, List<WalkPath> paths) {
        this.query = query;
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return query.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return query.getFromAndTo().getTo();
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return query;
    }
}
