/*
 * Plain holder for a float range with low, mid and high points plus an int index and value; it has
 * no Gson annotations.
 */
package app.model;

public class ValueRange {
	private float maxValue;
	private float minValue;
	private float midValue;
	private int index;
	private int value;

	public int getIndex() {
		return index;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public float getMidValue() {
		return midValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public int getValue() {
		return value;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The setters check nothing, so minValue, midValue and maxValue need not be in order.
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void setMidValue(float midValue) {
		this.midValue = midValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
