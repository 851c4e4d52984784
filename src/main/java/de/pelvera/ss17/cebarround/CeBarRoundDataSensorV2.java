package de.pelvera.ss17.cebarround;

import java.util.Calendar;
import java.util.concurrent.ThreadLocalRandom;

public final class CeBarRoundDataSensorV2 extends BaseSensor {

	public CeBarRoundDataSensorV2() {
		super.partTypeCode = "CeBarRound-6.2.0";
		// the id is derived from a date tied to the sensor version
		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds keep the current clock values.
		calendar.set(2017, Calendar.JUNE, 11, 0, 0);
		super.uniqueId = calendar.getTime().getTime();
	}

	@Override
	protected double getPressure() {
		return ThreadLocalRandom.current().nextDouble(5, 11);
	}

	@Override
	protected int getRevolutions() {
		// The upper bound is exclusive, so the range is 3000 to 7000.
		return ThreadLocalRandom.current().nextInt(3000, 7001);
	}

	@Override
	protected double getTemperature() {
		return ThreadLocalRandom.current().nextDouble(10, 46);
	}

}
