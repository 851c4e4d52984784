package de.pelvera.ss17.cebarround;

import java.util.Calendar;
import java.util.concurrent.ThreadLocalRandom;

public final class CeBarRoundDataSensor extends BaseSensor {

	public CeBarRoundDataSensor() {
		super.partTypeCode = "CeBarRound-5.1.3";
		// the id is derived from a date tied to the sensor version
		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds keep the current clock values.
		calendar.set(2016, Calendar.JUNE, 10, 0, 0);
		super.uniqueId = calendar.getTime().getTime();
	}

	@Override
	protected double getPressure() {
		return ThreadLocalRandom.current().nextDouble(5, 11);
	}

	@Override
	protected int getRevolutions() {
		// The upper bound is exclusive, so the range is 4000 to 5000.
		return ThreadLocalRandom.current().nextInt(4000, 5001);
	}

	@Override
	protected double getTemperature() {
		return ThreadLocalRandom.current().nextDouble(10, 31);
	}

}
