/*
 * Drives both sensor models through SensorRegister, using listeners that record into one shared
 * list and count down latches that the test thread awaits. assertReadings checks the type code,
 * the identifier, and the pressure and temperature derived from revolutions. The other tests cover
 * stopping, a repeated start, restarting, adding a listener during delivery and a pause change
 * while running.
 */
package de.pelvera.ss17.cebarround;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SensorTest {

	/**
	 * Listeners run on the sensor's thread while the test thread reads, hence the concurrent list.
	 * It is shared by every helper call, so a test reusing it must clear it between sensors.
	 */
	private final List<SensorEvent> readings = new CopyOnWriteArrayList<SensorEvent>();

	private CountDownLatch listen(SensorRegister sensor, int count) {
		CountDownLatch latch = new CountDownLatch(count);
		// Each listener registered here records every event, so two listeners on one sensor put
		// each reading in the list twice.
		sensor.addListener((event) -> {
			readings.add(event);
			latch.countDown();
		});
		return latch;
	}

	private void assertReadings(SensorRegister sensor, String typeCode, int year, int day, int min, int max)
			throws InterruptedException {
		// Two latches of ten each show that every registered listener, not just one, receives the
		// readings.
		CountDownLatch first = listen(sensor, 10);
		CountDownLatch second = listen(sensor, 10);
		sensor.setVerbosity(5);
		sensor.startMeasure();
		try {
			assertTrue(first.await(10, TimeUnit.SECONDS));
			assertTrue(second.await(10, TimeUnit.SECONDS));
		} finally {
			sensor.stopMeasure();
		}
		// The identifier must fall within the first minute (60000 ms) after midnight of the given
		// June day and year, in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, Calendar.JUNE, day, 0, 0, 0);
		long midnight = calendar.getTimeInMillis();
		long id = readings.get(0).getUniqueSensorIdentifier();
		assertTrue(id >= midnight && id < midnight + 60000, "id " + id);
		for (SensorEvent event : readings) {
			assertEquals(typeCode, event.getSensorTypeCode());
			assertEquals(id, event.getUniqueSensorIdentifier());
			int revolutions = event.getRevolutions();
			assertTrue(revolutions >= min && revolutions <= max, "revolutions " + revolutions);
			// pressure is a double, so the temperature division is floating point: 4000
			// revolutions give pressure ceil(40/2.4)=17 and temperature ceil(4017/80)=51.
			double pressure = Math.ceil(revolutions * 0.01 / 2.4);
			assertEquals(pressure, event.getPressure());
			assertEquals(Math.ceil((revolutions + pressure) / 80), event.getTemperature());
			assertNotNull(event.getDate());
		}
	}

	@Test
	void readingsReachEveryListenerOfBothModels() throws InterruptedException {
		assertReadings(new CeBarRoundDataSensor(), "CeBarRound-5.1.3", 2016, 10, 4000, 5000);
		readings.clear();
		assertReadings(new CeBarRoundDataSensorV2(), "CeBarRound-6.2.0", 2017, 11, 3000, 7000);
	}

	@Test
	void stopEndsReadingsAndSecondStartRunsNoSecondLoop() throws InterruptedException {
		SensorRegister sensor = new CeBarRoundDataSensor();
		CountDownLatch latch = listen(sensor, 1);
		sensor.setVerbosity(5);
		assertFalse(sensor.isStarted());
		sensor.startMeasure();
		assertTrue(sensor.isStarted());
		try {
			assertTrue(latch.await(10, TimeUnit.SECONDS));
		} finally {
			sensor.stopMeasure();
		}
		assertFalse(sensor.isStarted());
		// A reading already in flight may still land in the first second after the stop; the count
		// must then stay fixed through the next second.
		Thread.sleep(1000);
		int stopped = readings.size();
		Thread.sleep(1000);
		assertEquals(stopped, readings.size());

		SensorRegister slow = new CeBarRoundDataSensorV2();
		CountDownLatch two = listen(slow, 2);
		slow.setVerbosity(60000);
		slow.startMeasure();
		slow.startMeasure();
		try {
			// With a 60000 pause only the first reading arrives within two seconds; a second loop
			// from the repeated start would add another.
			assertFalse(two.await(2, TimeUnit.SECONDS));
		} finally {
			slow.stopMeasure();
		}
		assertEquals(stopped + 1, readings.size());

		SensorRegister restarted = new CeBarRoundDataSensor();
		List<Thread> threads = new CopyOnWriteArrayList<Thread>();
		restarted.addListener((event) -> threads.add(Thread.currentThread()));
		CountDownLatch first = listen(restarted, 1);
		CountDownLatch more = listen(restarted, 3);
		restarted.setVerbosity(200);
		restarted.startMeasure();
		try {
			assertTrue(first.await(10, TimeUnit.SECONDS));
			restarted.stopMeasure();
			restarted.startMeasure();
			// The thread that delivered the first reading must end after the stop, and the
			// restarted sensor must still bring the count to three.
			threads.get(0).join(10000);
			assertFalse(threads.get(0).isAlive());
			assertTrue(more.await(10, TimeUnit.SECONDS));
		} finally {
			restarted.stopMeasure();
		}
	}

	@Test
	void listenerAddedDuringAReadingGetsTheNextOnes() throws InterruptedException {
		SensorRegister sensor = new CeBarRoundDataSensor();
		CountDownLatch late = new CountDownLatch(1);
		sensor.addListener((event) -> {
			// Only the first event registers the extra listener, which must then receive a later
			// reading.
			if (readings.isEmpty()) {
				sensor.addListener((next) -> late.countDown());
			}
			readings.add(event);
		});
		sensor.setVerbosity(5);
		sensor.startMeasure();
		try {
			assertTrue(late.await(10, TimeUnit.SECONDS));
		} finally {
			sensor.stopMeasure();
		}
	}

	@Test
	void newPauseIsUsedFromTheNextPass() throws InterruptedException {
		SensorRegister sensor = new CeBarRoundDataSensor();
		CountDownLatch latch = listen(sensor, 3);
		sensor.setVerbosity(5);
		sensor.startMeasure();
		try {
			assertTrue(latch.await(10, TimeUnit.SECONDS));
			sensor.setVerbosity(60000);
			int switched = readings.size();
			Thread.sleep(1000);
			// A pass already waiting on the old pause of 5 may still deliver one reading; any more
			// would mean the 60000 pause was ignored.
			assertTrue(readings.size() <= switched + 1, "readings " + readings.size());
		} finally {
			sensor.stopMeasure();
		}
	}
}
