/*
 * Pairs a fixed name with an int value that can be changed later; the name has no setter.
 */
package com.talmevio.in;

public class NamedValue {
	private String name;
	private int value;

	public NamedValue(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
