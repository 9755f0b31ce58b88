/*
 * Hands out random numbers from one lazily built Random seeded with the current time in
 * milliseconds.
 */
package com.zalterel.playfair;

import java.util.Calendar;
import java.util.Random;

public class Generator {
	private static Generator instance;
	private Random aRandom = null;

	private Generator() {
		aRandom = new Random(getSemilla());
	}

	public static synchronized Generator getInstance() {
		if (instance == null)
			instance = new Generator();
		return instance;
	}

	private long getSemilla() {
		return Calendar.getInstance().getTimeInMillis();
	}

	public int nextInt(int i) {
		return aRandom.nextInt(i);
	}

	/**
	 * The result lies in [p, u), e.g. p=3, u=7 gives 3 to 6; u must exceed p.
	 */
	public int nextInt(int p, int u) {
		return aRandom.nextInt(u - p) + p;
	}

	public boolean hasAction() {
		return aRandom.nextInt(2) == 0;
	}

}
