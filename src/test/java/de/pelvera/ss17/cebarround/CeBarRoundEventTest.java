/*
 * Checks that CeBarRoundEvent equality covers all six constructor values and compares the two
 * double values by bit pattern rather than with ==. It also checks that an event comes back equal
 * after Java serialization.
 */
package de.pelvera.ss17.cebarround;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CeBarRoundEventTest {

	private final Date date = new Date(1465516800000L);
	/**
	 * 61 and 20 match what SensorTest's formulas give for 4800 revolutions: pressure
	 * ceil(4800*0.01/2.4)=20 and temperature ceil((4800+20)/80)=61.
	 */
	private final CeBarRoundEvent event = new CeBarRoundEvent(7, "CeBarRound-5.1.3", 61, 20, 4800, date);

	@Test
	void equalOnlyWhenAllSixFieldsMatchByBitPattern() {
		// A separate Date with the same time shows that dates compare by value; each assertion
		// below then changes exactly one argument.
		CeBarRoundEvent same = new CeBarRoundEvent(7, "CeBarRound-5.1.3", 61, 20, 4800, new Date(date.getTime()));
		assertEquals(event, same);
		assertEquals(event.hashCode(), same.hashCode());
		assertNotEquals(event, new CeBarRoundEvent(8, "CeBarRound-5.1.3", 61, 20, 4800, date));
		assertNotEquals(event, new CeBarRoundEvent(7, "CeBarRound-6.2.0", 61, 20, 4800, date));
		assertNotEquals(event, new CeBarRoundEvent(7, "CeBarRound-5.1.3", 62, 20, 4800, date));
		assertNotEquals(event, new CeBarRoundEvent(7, "CeBarRound-5.1.3", 61, 21, 4800, date));
		assertNotEquals(event, new CeBarRoundEvent(7, "CeBarRound-5.1.3", 61, 20, 4801, date));
		assertNotEquals(event, new CeBarRoundEvent(7, "CeBarRound-5.1.3", 61, 20, 4800, new Date(0)));
		// doubles compare by bit pattern
		assertEquals(new CeBarRoundEvent(7, "CeBarRound-5.1.3", Double.NaN, Double.NaN, 4800, date),
				new CeBarRoundEvent(7, "CeBarRound-5.1.3", Double.NaN, Double.NaN, 4800, date));
		// 0.0 == -0.0 holds in Java, so this inequality only passes if equals looks at the bit
		// patterns.
		assertNotEquals(new CeBarRoundEvent(7, "CeBarRound-5.1.3", 0.0, 20, 4800, date),
				new CeBarRoundEvent(7, "CeBarRound-5.1.3", -0.0, 20, 4800, date));
	}

	@Test
	void survivesSerialization() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(event);
		}
		// Reading the bytes back must yield an equal event, Date included.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			assertEquals(event, in.readObject());
		}
	}
}
