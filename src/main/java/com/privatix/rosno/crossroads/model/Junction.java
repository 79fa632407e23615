package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.NodeGraph;
import com.privatix.rosno.crossroads.model.rules.CrossingRule;
import com.privatix.rosno.crossroads.model.rules.LeftOfCardRule;
import com.privatix.rosno.crossroads.model.rules.OpponentRule;
import com.privatix.rosno.crossroads.model.rules.Rule;
import com.privatix.rosno.crossroads.model.rules.RightRule;
import com.privatix.rosno.crossroads.model.rules.ShapeRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *	Класс представляет собой модель перекрестка, на котором происходит миссия. 
 *	Инкапсулирует информацию о расположении машин на перекрёстке в плане дорог и рельс, построек и знаков,
 *	а также правила расчета очередности движения на перекрестке.
 */
public final class Junction implements Serializable {
	/** Исходные определения дорог и рельс в виде последовательности цифр позиций */	
	private int 		roadsDef, railsDef;
	
	/** Позиции возможных выездов с перекрестка */
	private PositionSet roads;
	/** Позиции выездов с рельсами (если присутствуют) */
	private PositionSet rails;
	
	/** Если true, перекресток горизонтально перевёрнут */
	private boolean hFlipped;	
	/** Если true, перекресток вертикально перевёрнут */
	private boolean vFlipped;
	/** Угол поворота перекрестка в градусах */
	private int rotateAngle;
	
	/** Трамвай на перекрестке (если присутствует) */
	private Tram tram;
	/** Позиции главной дороги: либо пусто, либо две позиции */
	private int[] broadway = {};
	/** Машины на перекрестке */
	private List<Car> cars = new ArrayList<>(8);	
	/** Здания вокруг перекрестка */
	private List<Building> buildings = new ArrayList<>(8);
	
	/** Дорожные знаки */
	private List<RoadSign> signs = new ArrayList<>(8);
	
	/** Базовое значение сложности перекрестка */
	private int baseDifficulty;	

	// правила очередности: правило возвращает null, если не может расставить приоритеты для двух ТС,
	// иначе результат сравнения; применяется первое правило, вернувшее не null
	private static final List<Rule> rules;

	static {
		// The order matters because the first rule that gives an answer wins. CrossingRule is
		// asked first and RightRule last.
		List<Rule> ruleList = new ArrayList<>(5);		
		ruleList.add(new CrossingRule()); 
		ruleList.add(new OpponentRule());
		ruleList.add(new ShapeRule());
		ruleList.add(new LeftOfCardRule());
		ruleList.add(new RightRule());
		rules = Collections.unmodifiableList(ruleList);
	}
	
	/**
	 * @return результат первого правила, определившего очередность {@code from} и {@code against}; иначе false
	 */
	private boolean mustYield(Route from, Route against) {
		// When no rule decides, the vehicle is treated as not having to yield.
		for (Rule rule : rules) {
			Boolean result = rule.evaluate(this, from, against);
			if (result != null) {
				return result;
			}
		}
			
		return false;		
	}

	/** @return true, если на позиции {@code pos} есть рельсы */
	private boolean isRailPosition(int pos) {
		return rails.containsInRange(pos);
	}
	
	/** @return множество позиций, куда потенциально может проехать {@code dv} */
	public final PositionSet getReachablePositions(Route dv) {
		// A tram is limited to the rails and a car to the roads.
		PositionSet bounds = dv instanceof Tram ? rails : roads;
        return bounds.restrictTo(dv.getIncoming(), dv.getDirection());
	}
	
	public final Junction copy() {
		// The copy shares the position sets, the broadway array and the tram with this junction.
		// The lists are new, but they hold the same elements.
		Junction j = new Junction(baseDifficulty, roadsDef, railsDef);
		j.baseDifficulty = baseDifficulty; 
		j.roadsDef = roadsDef;
		j.railsDef = railsDef;
		j.roads = roads;
		j.rails = rails;
		j.hFlipped = hFlipped;
		j.vFlipped = vFlipped;
		j.rotateAngle = rotateAngle;
		j.broadway = broadway;
		j.tram = tram;
		j.cars = new ArrayList<>(cars);
		j.buildings = new ArrayList<>(buildings);
		j.signs = new ArrayList<>(signs);
		return j;
	}
	
	/**
	 *	Указывает, что позиции {@code position1} и {@code position2} образуют главную дорогу. 
	 *	@throws IllegalArgumentException если на любой из проверяемых позиций нет дороги
	 **/
	public final void setBroadway(int position1, int position2) {		
		// Both positions are checked before the field is set, so a failed call leaves the old
		// broadway unchanged.
		if (!isRoadPosition(position1)) {
			throw new IllegalArgumentException("No road on position " + position1);
		}
		if (!isRoadPosition(position2)) {
			throw new IllegalArgumentException("No road on position " + position2);
		}

		broadway = new int[]{position1, position2};
	}
	
	/**
	 *	Применяет преобразование {@code type} к перекрестку {@code times} раз.
	 **/
	public final void applyTransform(Transformation type, int times) {
		for (int i = 0; i < times; i++) { 
			// transform returns new sets, so any copy that shares the old sets keeps them
			// unchanged.
			this.roads = this.roads.transform(type);
			this.rails = this.rails.transform(type);

			switch (type) {			
				case FLIP_HORIZONTAL:
					hFlipped = !hFlipped;
					break;
				case FLIP_VERTICAL:
					vFlipped = !vFlipped;
					break;
				case ROTATE_RIGHT:
					// The angle stays in 0, 90, 180 or 270, so four rotations bring it back to 0.
					rotateAngle = (rotateAngle + 90) % 360;
					break;
			}
		}
	}

	/**
	 * Задает трамвай, заменяя прежний.
	 * @throws IllegalArgumentException если въезд или выезд трамвая не на рельсах
	 */
	public final void setTram(Tram tram) {		
		// containsInRange rejects positions outside 0..9 instead of throwing an index error.
		if (!isRailPosition(tram.getIncoming())) {
			throw new IllegalArgumentException("tram's incoming position " + tram.getIncoming() + " isn't on rail");
		}		
		if (!isRailPosition(tram.getOutgoing())) {
			throw new IllegalArgumentException("tram's outgoing position " + tram.getOutgoing() + " isn't on rail");
		}		
		
		this.tram = tram;
	}

	/** 
	 * @param car
	 * @throws IllegalArgumentException в случае, если На {@code car#incoming} или {@code car#outgoing} нет дороги,
	 *	 либо {@code car#incoming} уже занято.
	 */
	public final void addCar(Car car) {		
		if (!isRoadPosition(car.getIncoming())) {
			throw new IllegalArgumentException("car's incoming position " + car.getIncoming() + " isn't on road");
		}
		if (!isRoadPosition(car.getOutgoing())) {
			throw new IllegalArgumentException("car's outgoing position " + car.getOutgoing() + " isn't on road");
		}
		// Each incoming position holds at most one car. Outgoing positions may repeat.
		for(Car c : cars) {
			if (c.getIncoming() == car.getIncoming()) {
				throw new IllegalArgumentException("there is another car on car's incoming position " + car.getIncoming());
			}
		}
		
		cars.add(car);
	}
	
	/** Добавляет дорожный знак */
	public final void addSign(RoadSign s) {
		signs.add(s);
	}

	/** @return указывает, что позиция ведет на дорогу */
	public final boolean isRoadPosition(int position) {
		return roads.containsInRange(position);
	}
	
	/** 
	 *	Если здание с данной позицией уже стоит на перекрестке, то данное здание не будет добавлено.
	 *	@return указывается, добавлено ли здание*/
	public final boolean addBuilding(Building building) {
		// Buildings are compared only by index, whatever their type.
		for (Building b : buildings) {
			if (b.getIndex() == building.getIndex()) {
				return false;
			}
		}
		
		buildings.add(building);
		// The list is kept sorted after every add.
		Collections.sort(buildings, new MovePriority());
		
		return true;
	}

	/**
	 *	@return true, если на перекрестке есть рельсы
	 */
	public final boolean hasRailSlots() {
		// The set counts as having rails only if it is non-null and contains at least one
		// position.
		return rails != null && rails.positionsArray().length > 0;
	}
	
	public Junction(int baseDifficulty, int roads, int rails) {
		this.baseDifficulty = baseDifficulty;
		this.roadsDef = roads;
		this.railsDef = rails;		
		this.roads = new PositionSet(roads);
		this.rails = new PositionSet(rails);
	}
	
	/** 
	 *	@return ширина позиции перекрестка: 146 при наличии рельс, иначе 116 */
	public final int getSlotWidth() {		
		return hasRailSlots() ? 146 : 116;		
	}
	
	/** @return true, если {@code position} относится к главной дороге */
	public final boolean isBroadwayPosition(int position) {
		return hasBroadway() && (position == broadway[0] || position == broadway[1]);
	}
	
	/**
	 * Удаляет трамвай, если он именно {@code tram}
	 * @return true, если трамвай удален
	 */
	public final boolean removeTram(Tram tram) {
		// Compares with equals, so any tram with the same positions counts as the same tram. A
		// null argument throws.
		if (!tram.equals(this.tram)) {
			return false;
		}
		else {
			this.tram = null;
			return true;
		}
	}
	
	/** 
	 * @return true Если удаление прошло успешно, т.е. машина {@code car} действительно стоит на перекрестке
	 */
	public final boolean removeCar(Car car) {
		return cars.remove(car);
	}
	
	public final boolean hasBroadway() {
		return broadway.length > 0;
	}
	
	/** @return заданная конфигурация рельс */
	public final int getRailsDef() {
		return railsDef;
	}

	/** @return заданная конфигурация дорог */	
	public final int getRoadsDef() {
		return roadsDef;
	}

	/** @return дорожные знаки в виде неизменяемого списка */
	public final List<RoadSign> getSigns() {
		return Collections.unmodifiableList(signs);
	}

	/** @return дороги */
	public final PositionSet getRoads() {
		return roads;
	}

	/** @return рельсы */
	public final PositionSet getRails() {
		return rails;
	}
	
	/** @return трамвай */
	public final Tram getTram() {
		return tram;
	}
	
	/** @return количество машин, присутствующих на перекрестке */
	public final int countVehicles() {
		int count = cars.size();
		if (tram != null) {
			count++;
		}
		return count;
	}
	
	/** @return true, если перекресток отражен по горизонтали */
	public final boolean isHFlipped() {
		return hFlipped;
	}
	
	/** @return true, если перекресток отражен по вертикали */
	public final boolean isVFlipped() {
		return vFlipped;
	}
	
	/** @return на какой угол повернут перекресток */
	public final int getRotateAngle() {		
		return rotateAngle;
	}

	/** @return x точки фона (800x800, нарисован в 0,-160), вокруг которой он повернут: центр экрана */
	public final int getRotationCenterX() {
		return 400;
	}
	
	/** @return y точки фона, вокруг которой он повернут */
	public final float getRotationCenterY() {
		return 400f;
	}

	/** @return список всех транспортных средств, находящихся на перекрестке. Возвращаются ссылки на машины */
	public final List<Route> getVehicles() {
		List<Route> vehicles = new ArrayList<>();
		vehicles.addAll(cars);
		if (tram != null) {
			vehicles.add(tram);
		}
		return vehicles;
	}
	
	/** 
	 * Разделяет всех оставшихся участников на перекрестке на несколько групп,
	 * соблюдая правила уступания дороги.
	 * @return группы транспортных средств перекрестка или null, если очередность не разрешима
	 */			
	public final ConflictGroups buildConflictGroups() {
		// создается список всех транспортных средств
		List<Route> junctionVehicles = new ArrayList<>(cars);
		if (tram != null) {
			junctionVehicles.add(tram);
		}
		
		// граф очередности: вершины - индексы транспортных средств в списке
		NodeGraph graph = new NodeGraph(junctionVehicles.size());
		// Each vehicle is compared with every other one. An edge i to j is added when vehicle i
		// must yield to vehicle j. Routes that are equal by position are skipped.
		for (int i = 0; i < junctionVehicles.size(); i++) {
			Route dv1 = junctionVehicles.get(i);
			if (dv1.getIncomingPosition() == -1) {
				continue;
			}
			
			for (int j = 0; j < junctionVehicles.size(); j++) {
				Route dv2 = junctionVehicles.get(j);
				if (dv2.getIncomingPosition() == -1) {
					continue;
				}
				
				if (!dv1.equals(dv2) && mustYield(dv1, dv2)) {
					graph.addEdge(i, j);
				}
			}			
		}				

		ConflictGroups result = new ConflictGroups();
		
		while (!graph.isEmpty()) {
			// Each round takes the nodes the graph reports as free and makes them one group. If
			// nodes remain but none are free, the order cannot be resolved.
			List<Integer> free = graph.getFreeNodes();
			if (free.isEmpty()) {			
				return null;
			}
			else {
				Set<Route> groupDvs = new HashSet<>();
				for (Integer node : free) {
					groupDvs.add(junctionVehicles.get(node));
					graph.removeNode(node);
				}
				
				result.addGroup(groupDvs);
			}					
		}				
				
		return result;
	}

	/** @return здания, расставленные на перекрестке (сам список перекрестка) */
	public final List<Building> getBuildings() {
		return buildings;
	}
	
	/** @return свободные для заполнения позиции */
	public final PositionSet computeFreePositions() {
		// The copy is filled completely, so it starts from all of 1..8.
		PositionSet freePositions = new PositionSet(roads);
		freePositions.fillAll();
		// позиции 0 и 9 зарезервированы
		freePositions.remove(9);
		freePositions.remove(0);

		// убирает занятые части дороги
		for (int i = 1; i <= 8; i++) {
			if (isRoadPosition(i)) {
				freePositions.remove(i);	
				
				// A road on an odd position also takes its two neighbours. For position 1 that
				// removes 8 and 2.
				if (PositionSet.isOddPosition(i)) {
					int lPos = ((i + 6) % 8) + 1;
					int rPos = (i % 8) + 1;								
					freePositions.remove(lPos);
					freePositions.remove(rPos);
				}					
			}

			if (isRailPosition(i)) {
				freePositions.remove(i);
			}
		}

		// убирает позиции, занятые зданиями
		for (Building placed : buildings) {
			freePositions.remove(placed.getIndex());
			// A block takes its own index and the next two. For index 7 that means 7, 8 and 1.
			if (placed.getType() == HouseType.HOUSE_BLOCK) {
				freePositions.remove(placed.getIndex()+ 1);
				freePositions.remove(placed.getIndex() == 7 ? 1 : placed.getIndex() + 2);
			}
		}
		

		return freePositions;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Junction ["); 		 
		sb.append("roadsDef=").append(roadsDef).append('(').append(roads.toString());
		sb.append("), railsDef=").append(railsDef).append('(').append(rails.toString());
		sb.append("), hFlip=").append(hFlipped).append(", vFlip=").append(vFlipped);
		sb.append(", rotateAngle=").append(rotateAngle).append(", baseDifficulty=").append(baseDifficulty);
		sb.append(", tram=").append(tram).append(", broadway=").append(Arrays.toString(broadway));
		sb.append("], cars=").append(cars).append("]");
		
		return sb.toString();
	}
}
