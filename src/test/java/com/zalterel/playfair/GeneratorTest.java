/*
 * Draws 500 times from the Generator singleton. It checks that nextInt(3) gave exactly 0 to 2,
 * that nextInt(3, 7) gave 3 to 6 with the upper bound excluded, and that hasAction returned both
 * true and false.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GeneratorTest {
	private final Generator generator = Generator.getInstance();

	@Test
	public void drawsStayInTheirRanges() {
		Set<Integer> below = new HashSet<>(), between = new HashSet<>();
		Set<Boolean> actions = new HashSet<>();
		for (int n = 0; n < 500; n++) {
			below.add(generator.nextInt(3));
			between.add(generator.nextInt(3, 7));
			actions.add(generator.hasAction());
		}
		assertEquals(Set.of(0, 1, 2), below);
		assertEquals(Set.of(3, 4, 5, 6), between);
		assertEquals(2, actions.size());
	}
}
