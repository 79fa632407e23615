/*
 * Holds an ordered list of vehicle sets that Junction.buildConflictGroups fills round by round, so
 * list order is the order in which the groups are released.
 */
package com.privatix.rosno.crossroads.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 	Группы транспортных средств, на которые разбиты участники перекрестка
 */
public final class ConflictGroups implements Serializable {
	private List<Set<Route>> groups;
	
	public ConflictGroups() {
		this.groups = new ArrayList<>();
	}

	public final List<Set<Route>> getGroups() {
		return groups;
	}

	public final void addGroup(Set<Route> group) {
		this.groups.add(group);
	}
}
