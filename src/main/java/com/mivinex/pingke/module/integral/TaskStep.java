package com.mivinex.pingke.module.integral;

/**
 * One step of an offer-wall task as the detail page lists it: its status type (0 to 3, see
 * RankListAdapter), its text and the points it gives.
 */
class TaskStep {

	private final int type;
	private final String name;
	private final int points;

	TaskStep(int type, String name, int points) {
		this.type = type;
		this.name = name;
		this.points = points;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
