// Stand-in for the Baidu Map SDK (no registry serves it): the answer to a driving route search.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		return plan;
	}
}
