// Stand-in for the Baidu Map SDK (no registry serves it): the answer to a walking route search.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		return plan;
	}
}
