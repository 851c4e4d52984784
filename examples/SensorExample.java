/*
 * Registers one printing observer with a sensor of each model and starts both. Their readings
 * print while the main thread sleeps for three seconds, then both sensors are stopped.
 */
import de.pelvera.ss17.cebarround.CeBarRoundDataSensor;
import de.pelvera.ss17.cebarround.CeBarRoundDataSensorV2;
import de.pelvera.ss17.cebarround.CeBarRoundObserver;
import de.pelvera.ss17.cebarround.SensorEvent;
import de.pelvera.ss17.cebarround.SensorRegister;

/**
 * Starts one sensor of each model, prints their readings for a few seconds and stops them.
 */
public class SensorExample {

	public static void main(String[] args) throws InterruptedException {
		SensorRegister sensor = new CeBarRoundDataSensor();
		SensorRegister sensorV2 = new CeBarRoundDataSensorV2();
		// One observer instance serves both sensors, so each printed line comes from whichever
		// sensor produced it.
		CeBarRoundObserver<SensorEvent> printer = (event) -> System.out.println(event);
		sensor.addListener(printer);
		sensorV2.addListener(printer);
		sensor.setVerbosity(500);
		sensorV2.setVerbosity(500);
		sensor.startMeasure();
		sensorV2.startMeasure();
		Thread.sleep(3000);
		sensor.stopMeasure();
		sensorV2.stopMeasure();
	}
}
