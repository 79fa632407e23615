package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.data.SignInfo;
import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.data.VehicleType;
import com.privatix.rosno.crossroads.model.generator.HousePlacer;
import com.privatix.rosno.crossroads.model.generator.MoveChooser;
import com.privatix.rosno.crossroads.model.generator.RemainderPlacer;
import com.privatix.rosno.crossroads.model.generator.StartPlacer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 *	Класс, занимающийся генерацией перекрестков для миссий.
 */
public final class JunctionGenerator {
	
	private final Random random;
	private final GameConfig source;
	
	/**
	 * @param source конфигурация, по которой строятся перекрестки
	 */
	public JunctionGenerator(GameConfig source) {
		this.source = source;
		this.random = new Random();
	}
	
	/** Расставляет знаки на дорогах, если у перекрестка есть главная дорога */
	private void addSigns(Junction junction) {
		if (junction.hasBroadway()) {
			for (int i = 1; i <= 8; i++) {
				if (junction.isRoadPosition(i)) {
					// Broadway positions get a BROADWAY sign and every other road gets STOP. If
					// the config has no info for a type, that sign is skipped.
					SignInfo signInfo = !junction.isBroadwayPosition(i) ? source.getSignInfo(SignType.STOP) : source.getSignInfo(SignType.BROADWAY);					
					if (signInfo != null) {						
						junction.addSign(new RoadSign(i, signInfo));
					}
				}
			}
		}
	}
	
	/**
	 * @param probability Число от 0 до 1, представляет собой вероятность
	 * @return true если {@code probability} случилось
  	 */
	private boolean chance(double probability) {
		// x is in 0..99, so the result is true for x < round(100·probability). With probability
		// 0.3, that is 30 of the 100 values.
		int x = nextRandom(99);
		long b = Math.round(100 * probability);
		return x - b < 0;
	}

	/**
	 * @param difficulty Число, от 1 до 10 или больше, сколько больше, тем сложнее
	 * @return Перекресток, настроенный в соответствии с {@link #source}
	 */
	public final Junction generate(int difficulty) {		
		// The score window is 3 wide. Difficulty 4 allows scores 7..9, and difficulty 12 allows
		// 13..15.
		int maxDifficulty = Math.min(15, difficulty + 5);
		int minDifficulty = maxDifficulty - 2;
		ArrayList<Integer> compatJInd = new ArrayList<>();
		int[] scores = source.getJunctionScores();
		
		for (int i = 0; i < scores.length; i++) {
			int score = scores[i];
			
			if (score < minDifficulty || score > maxDifficulty) continue;
				
			compatJInd.add(i);
		}
		
		if (compatJInd.size() == 0) {
			throw new IllegalStateException("No junct index for specified difficulty range");
		}
		
		// The upper bound is inclusive, so every matching index can be picked.
		int jIndex = compatJInd.get(nextRandom(compatJInd.size() - 1));
		
		if (jIndex < 0) {
			throw new IllegalStateException("no junction found for difficulty " + maxDifficulty);
		}
		else {								
			Junction junction = new Junction(source.getJunctionScore(jIndex), source.getJunctionRoads(jIndex), source.getJunctionRails(jIndex));
			// There is a half chance to flip, and if it flips, each flip direction is equally
			// likely.
			if (nextRandom(1) == 0) {
				Transformation t = nextRandom(1) != 0 ? Transformation.FLIP_VERTICAL : Transformation.FLIP_HORIZONTAL;				
				junction.applyTransform(t, 1);
			}
			// Rotates zero to three quarter turns.
			junction.applyTransform(Transformation.ROTATE_RIGHT, nextRandom(3));
			
			// случайно добавляем главную дорогу
			if (chance((10 - Math.min(difficulty - 1, 8))  / 10D)) {
				PositionSet availablePositions = new PositionSet(junction.getRoads());
				int p1 = availablePositions.randomPosition();
				availablePositions.remove(p1);
				int p2 = availablePositions.randomPosition();				
				junction.setBroadway(p1, p2);
			}
			
			// Добавляет начальные машины 
			PositionSet availablePositions = new PositionSet(junction.getRoads());
			List<VehicleInfo> possibleImages = source.getVehicleImages(VehicleType.CAR);
			Collections.shuffle(possibleImages);
			MoveChooser chooser = new MoveChooser(possibleImages, availablePositions);
			
			// There are 2, 3 or 4 cars (a tram may come on top), never more than there are road positions.
			int maxVehicleCount = Math.min(difficulty <= 3 ? 2 : difficulty <= 9 ? 3 : 4, junction.getRoads().positionsArray().length);
			
			// всегда одна машина стоит изначально и еще добавляется одна обязательно
			chooser.choose(junction);		
			Route first = junction.getVehicles().get(0);
			chooser.chooseAgainst(junction, first);										
			
			// The tram chance is 0 up to difficulty 2 and reaches 0.7 at difficulty 9.
			if (junction.hasRailSlots() && chance(Math.min(Math.max(0, difficulty-2),7) / 10D)) {
				new StartPlacer(source.getVehicleImages(VehicleType.TRAM).get(0)).placeStart(junction);
			}

			// добавляет новые машины
			for (int i = 2; i < maxVehicleCount; i++) {
				chooser.choose(junction);
			}
			
			// добавляет окружение
			new HousePlacer(this).placeHouse(junction);
			new RemainderPlacer(this).placeRemaining(junction);
			addSigns(junction);
			
			return junction;
		}
	}

	public final boolean flipCoin() {
		return nextRandom(99) < 50;
	}

	/**
	 * @param n верхняя граница
	 * @return случайное число от 0 включительно до {@code n} включительно
	 */
	public final int nextRandom(int n) {
		// The upper bound is inclusive: nextRandom(3) returns 0..3.
		return random.nextInt(n + 1);
	}

	public final GameConfig getSource() {		
		return source;		
	}
}
