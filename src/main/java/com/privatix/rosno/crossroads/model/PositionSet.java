package com.privatix.rosno.crossroads.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

/**
 *	Множество позиций перекрестка.
 *	Позиции нумеруются от 1 до 8 (0 и 9 - резервированные значения).
 */
public final class PositionSet implements Serializable {
	
	/** 
	 * Таблицы преобразований: array[position] - новая позиция.
	 * Значения в array[0] и array[9] зарезервированы.
	 */
	private static final int horizontalFlip[] = new int[10];
	/**
	 * Mirrors top to bottom. Positions 4 and 8 stay where they are, and 1 swaps with 7.
	 */
	private static final int verticalFlip[] = new int[10];
	/**
	 * Turns a quarter clockwise by moving every position two steps forward, so 7 goes to 1 and 8
	 * goes to 2.
	 */
	private static final int rotateRight[] = new int[10];
	
	static {
		// Mirrors left to right. Positions 2 and 6 stay where they are, and 1 swaps with 3. Index
		// 9 maps to itself in all three tables.
		horizontalFlip[1] = 3;
		horizontalFlip[2] = 2;
		horizontalFlip[3] = 1;
		horizontalFlip[4] = 8;
		horizontalFlip[5] = 7;
		horizontalFlip[6] = 6;
		horizontalFlip[7] = 5;
		horizontalFlip[8] = 4;
		horizontalFlip[9] = 9;
		
		verticalFlip[1] = 7;
		verticalFlip[2] = 6;
		verticalFlip[3] = 5;
		verticalFlip[4] = 4;
		verticalFlip[5] = 3;
		verticalFlip[6] = 2;
		verticalFlip[7] = 1;
		verticalFlip[8] = 8;
		verticalFlip[9] = 9;
		
		rotateRight[1] = 3;
		rotateRight[2] = 4;
		rotateRight[3] = 5;
		rotateRight[4] = 6;
		rotateRight[5] = 7;
		rotateRight[6] = 8;
		rotateRight[7] = 1;
		rotateRight[8] = 2;
		rotateRight[9] = 9;
	}	
	
	/** Определяет, находится ли позиция во множестве */
	private final boolean[] positions;
	
	/**
	 *	Создает новое множество в соответствии с указанной последовательностью
	 *	@param positionsDef записанные в виде последовательности цифр позиции, например, 1280
	 */
	public PositionSet(int positionsDef) {
		// Each decimal digit turns on the flag of the same index. 1280 sets flags 0, 1, 2 and 8. A
		// zero or negative value gives an empty set.
		this.positions = digitsToFlags(positionsDef);
	}
	
	/**
	 * Copies only the flags, so changing the copy leaves the source as it was.
	 */
	public PositionSet(PositionSet src) {
		boolean[] clone = new boolean[src.positions.length];
		System.arraycopy(src.positions, 0, clone, 0, src.positions.length);
		this.positions = clone; // больше информации не храним
	}
	
	/** 
	 * 	Определяет в какую сторону повернет машина, начиная в {@code startPosition} и заканчивая в {@code destPosition}
	 *	@return приходится ли этот поворот прямо, направо или налево; null, если позиции совпадают
	 */
	public static Turn directionOf(int startPosition, int destPosition) {
		// The start is a boundary of the interval, so start and destination must both be in 1..8.
		int oppositePosition = oppositePosition(startPosition);		
		return classifyTurn(destPosition, startPosition, oppositePosition);
	}
	
	/**
	 * 	Общий алгоритм определения означает, что вся координатная прямая разделяется на три участка.
	 *	Граничные точки интервалов - стартовая и противоположная к стартовой позиция.
	 *	Значение в которое попадает пункт назначения определяет, как машина повернет.
	 **/	
	public static Turn classifyTurn(int destPosition, int startPosition, int oppositePosition) {
		Turn res;
		
		// A U-turn has no direction, so callers get null here.
		if (destPosition == startPosition) {
			res = null; // разворот: направление не определено
		}
		else if (destPosition == oppositePosition) {
			res = Turn.STRAIGHT;
		}
		else {
			// позиции сдвигаются на единицу, чтобы отсчитываться от нуля
			destPosition--;
			startPosition--;
			oppositePosition--;
				
			// When the start comes after its opposite, left and right swap sides. For example,
			// start 1 and opposite 5 become 0 and 4, and a destination of 3 (which becomes 2) lies
			// between them, so the turn is LEFT.
			if (startPosition >= oppositePosition) {
				if (destPosition < startPosition && destPosition > oppositePosition) {
					res = Turn.RIGHT;
				}
				else {
					res = Turn.LEFT;
				} 				
			}
			else {
				if (destPosition > startPosition && destPosition < oppositePosition) {
					res = Turn.LEFT;
				} 
				else {
					res = Turn.RIGHT;
				}
			}
		}
		
		return res;
	}
	
	/** Возвращает позицию, противоположную {@code incoming} */
	public static int oppositePosition(int incoming) {		
		// Moves four steps around the ring of 8 positions: 1 becomes 5, 5 becomes 1 and 8 becomes
		// 4.
		return ((incoming + 3) % 8) + 1; 
	}
	
	/** @return true, если позиция нечетная */
	public static boolean isOddPosition(int incoming) {
		return incoming % 2 == 1;
	}
	
	/**
	 *	Заполняет множество позиций в соответствии с цифрами в {@code formatDef}.
	 *	@return массив значений позиции, таких, что {@code array[position]==true} если позиция {@code position} соответствует одной из цифр в {@code formatDef} 
	 */
	private static boolean[] digitsToFlags(int formatDef) {
		// Indexes 0 and 9 exist so that any decimal digit can be stored without a bounds check.
		boolean[] flags = new boolean[10]; // зарезервировано 0-значение
		int control = formatDef;
		while (control > 0) {
			int d = control % 10;
            flags[d] = true;
			control /= 10;
		}
		return flags;
	}
	
	/**
	 * @param position от 1 до 8
	 * @return предыдущую позицию, для 1 будет равно 8 
	 **/
	private static int previousPosition(int position) {
		// Steps back one place around the ring: 1 becomes 8 and 2 becomes 1.
		return ((position + 6) % 8) + 1;
	}
	
	/**
	 *	@return случайное значение позиции из тех, что находятся во множестве. 
	 *			Если множество пустое, бросается IllegalArgumentException.
	 */
	public final int randomPosition() {
		int[] array = positionsArray();
		// On an empty set the length is 0, and nextInt(0) throws IllegalArgumentException.
		return array[new Random().nextInt(array.length)];		
	}
	
	/**
	 *	@return новое множество из позиций этого множества, в которые можно попасть из {@code incoming}, повернув в {@code turn}
	 *	@throws IllegalStateException
	 **/
	public final PositionSet restrictTo(int incoming, Turn turn) {
		// A null direction fails when the switch reads it, before any case is reached.
		PositionSet result = new PositionSet(0);
		int oppositePosition = oppositePosition(incoming);
        int p;
		switch(turn) {
			case STRAIGHT:
				if (positions[oppositePosition]) {
					result.positions[oppositePosition] = true;
				}
				break;
			case LEFT:
				// LEFT walks forward from the position after incoming up to the opposite, leaving
				// the opposite out. For incoming 1 it checks 2, 3 and 4.
				p = (incoming % 8) + 1;
				while (p != oppositePosition) {
					if (positions[p]) {
						result.positions[p] = true; 
					}
					p = (p % 8) + 1;
				}
				break;
			case RIGHT:				
				// RIGHT walks backward instead. For incoming 1 it checks 8, 7 and 6.
				p = previousPosition(incoming);
				while (p != oppositePosition) {
					if (positions[p]) {
						result.positions[p] = true;
					}
					p = previousPosition(p);
				}
				break;
			default:
				throw new IllegalStateException("wrong direction");
		}
		
		return result;
	}
	
	/**
	 *	Возвращает позиции, к которым приведут текущие правила при данном преобразовании
	 *	@return новое множество, преобразованное согласно {@code t}
	 *	@throws IllegalStateException
	 */
	public final PositionSet transform(Transformation t) {
		PositionSet transformed = new PositionSet(0);
		int[] transformation;
		
		switch(t) {
			case FLIP_VERTICAL:
				transformation = verticalFlip;
				break;
			case FLIP_HORIZONTAL:
				transformation = horizontalFlip;
				break;
			case ROTATE_RIGHT:
				transformation = rotateRight;
				break;
			default:
				throw new IllegalStateException("Unimplemented transformation");
		}	
		
		// Only positions 1..8 are carried over, so a set 0 or 9 is dropped from the result.
		for (int i = 1; i <= 8; i++) {
			if (positions[i]) {
				int newPos = transformation[i];
				transformed.positions[newPos] = true;
			}
		}
		
		return transformed;
	}
	
	/**
	 *	@param p проверяется, находится ли позиция {@code p} во множестве. 
	 *	@return если {@code p} нет в множестве, возвращает {@code false}.
	 */
	public final boolean contains(int p) {
		// Throws ArrayIndexOutOfBoundsException outside 0..9. Use containsInRange when the
		// position may be outside that range.
		return positions[p];

	}
	
	/** 
	 *	Удаляет позицию из множества. 
	 * 	@param p должна находится в {@code [0;9]}
	 */
	public final void remove(int p) {
		positions[p] = false;
	}
	
	/** @return массив значений, которые содержит множество */
	public final int[] positionsArray() {
		// Counts first so the result array has exactly the right size. A set 0 or 9 is included in
		// the result.
		int c = 0;
		// находит количество единичных значений, чтобы получить размер нового массива
		for (int i = 0; i < positions.length; i++) {			
			if (positions[i]) {
				c++;
			}
		}
		 
		// заполняет массив значений
		int[] array = new int[c];
		int[] pos = new int[1];
		for (int i = 0; i < positions.length; i++) {
			if (positions[i]) {
				array[pos[0]] = i;
				pos[0]++;
			}
		}
		
		return array;
	}
	
	/** @return что множество пустое - все элементы массива {@code #positions} содержат {@code false} */
	public final boolean isEmpty() {
		for (boolean pos : positions) {
			if (pos) {
				return false;
			}
		}
		return true;
	}
	
	/** Помечает, что все позиции находятся во множестве */
	public final void fillAll() {
		// This also sets the reserved 0 and 9, so callers remove those themselves.
		Arrays.fill(positions, true);
	}
	
	/** 
	 *	@return true, если {@code position} находится в допустимых границах и содержится во множестве
	 **/
	public final boolean containsInRange(int position) {
		return position >= 0 && position < positions.length && positions[position];
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Positions{ ");
		String separator = "";
		for (int i = 1; i < positions.length; i++) {
			if (positions[i]) {
				sb.append(separator).append(i);
				separator = ", ";
			}
		}
		sb.append(" }");
		
		return sb.toString();
	}
}
