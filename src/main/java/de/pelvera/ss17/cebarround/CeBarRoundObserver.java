package de.pelvera.ss17.cebarround;

/**
 * Receives each reading of the sensors it is added to; E is the event type, SensorEvent for them.
 */
public interface CeBarRoundObserver<E> {
	public void sensorDataEventListener(E event);
}
