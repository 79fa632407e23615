package com.privatix.rosno.crossroads.c.game;

import org.anddev.andengine.c.b.e;
import org.anddev.andengine.c.c.b;
import org.anddev.andengine.c.d.a;

public final class LevelScene extends e {

	private a carSprite;
	private a titleText;
	private a scoreText;
	private a timerText;
	private a hintText;

	public final void updateStatus(String updStatus) {
		carSprite.a(updStatus);
		b parent = (b)carSprite.u();
		// Once the text is within 20 units of the parent's width it is replaced with the
		// level-complete message, before re-centring below.
		if (carSprite.J() >= (parent.J() - 20)) {
			carSprite.a("Уровень пройден");
		}
		// Re-centres horizontally in the parent using the width after any replacement; e.g. parent
		// 800, text 200 gives x = 300. The y position is kept.
		float newX = (parent.J() / 2) - (carSprite.J() / 2);
		float newY = carSprite.d();
		carSprite.c(newX, newY);
	}

	public void setCarSprite(a carSprite) {
		this.carSprite = carSprite;
	}

	public void showTitle(String title) {
		titleText.a(title);
	}

	public void setTitleText(a titleText) {
		this.titleText = titleText;
	}

	public void showScore(String score) {
		scoreText.a(score);
	}

	public void setScoreText(a scoreText) {
		this.scoreText = scoreText;
	}

	public void showTimer(String timer) {
		timerText.a(timer);
	}
	
	public void setTimerText(a timerText) {
		this.timerText = timerText;
	}

	public void showHint(String hint) {
		hintText.a(hint);
	}
	
	public void setHintText(a hintText) {
		this.hintText = hintText;
	}
}
