/*
 * Holds five text objects of type a, each set by its setter and fed strings by its show or update
 * method; a setter must run before its show method, since each field starts null.
 */
package com.privatix.rosno.crossroads.c.game;

import org.anddev.andengine.c.b.e;
import org.anddev.andengine.c.c.b;
import org.anddev.andengine.c.d.a;

public final class LevelScene extends e {

	private a levelText;
	private a pointsText;
	private a timeBonusText;
	private a penaltyText;
	private a totalScoreText;

	public final void updateStatus(String status) {
		levelText.a(status);
		b parent = (b)levelText.u();
		// If the new text's J() comes within 20 of its parent's J(), the fixed fallback string is
		// shown instead.
		if (levelText.J() >= (parent.J() - 20)) {
			levelText.a("Уровень пройден");
		}
		// Uses half the gap between the two J() values and keeps d() as y; e.g. parent 800 and
		// text 300 give x 250.
		float newX = (parent.J() / 2) - (levelText.J() / 2);
		float newY = levelText.d();
		levelText.c(newX, newY);
	}

	public void setLevelText(a levelText) {
		this.levelText = levelText;
	}

	public void showPoints(String points) {
		pointsText.a(points);
	}

	public void setPointsText(a pointsText) {
		this.pointsText = pointsText;
	}

	public void showTimeBonus(String timeBonus) {
		timeBonusText.a(timeBonus);
	}

	public void setTimeBonusText(a timeBonusText) {
		this.timeBonusText = timeBonusText;
	}

	public void showPenalty(String penalty) {
		penaltyText.a(penalty);
	}
	
	public void setPenaltyText(a penaltyText) {
		this.penaltyText = penaltyText;
	}

	public void showTotalScore(String totalScore) {
		totalScoreText.a(totalScore);
	}
	
	public void setTotalScoreText(a totalScoreText) {
		this.totalScoreText = totalScoreText;
	}
}
